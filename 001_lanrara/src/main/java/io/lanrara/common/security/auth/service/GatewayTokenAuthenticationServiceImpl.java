/*
 * Signs a caller in through GlobalAuthenticationProvider and turns each successful sign-in into a
 * TokenSession, which issue stores as JSON under a fresh pair of random tokens. refreshToken and
 * signOut find a stored session again through one of its tokens and revoke it. refreshToken then
 * hands that same session back to issue for a new pair. resolveAuthentication rebuilds the caller
 * from the session behind an access token, and setInactiveSession walks a user's refresh tokens to
 * drop every key. Each stored session carries both of its tokens, so reaching one key leads to the
 * others.
 */
package io.lanrara.common.security.auth.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.security.service.exception.AuthenticationErrorType;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Keeps sessions in Redis. Each session is stored twice, under its access token (expiring with the
 * access token) and under its refresh token (expiring with the refresh token), and the refresh
 * tokens of a user are listed under the user id so that all of the user's sessions can be ended.
 */
@Service("rcmGatewayTokenAuthenticationService")
public class GatewayTokenAuthenticationServiceImpl implements GatewayTokenAuthenticationService {
    private static final Logger log = LoggerFactory.getLogger(GatewayTokenAuthenticationServiceImpl.class);

    public static final String TOKEN_TYPE = "Bearer";
    /**
     * Each prefix is followed by a token value or, for USER_KEY, a user id.
     */
    private static final String ACCESS_KEY = "platform:token:access:";
    private static final String REFRESH_KEY = "platform:token:refresh:";
    private static final String USER_KEY = "platform:token:user:";

    private static final SecureRandom random = new SecureRandom();
    /**
     * Shared by read and write; TokenSession round-trips through it by its getters, setters and
     * no-argument constructor.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private final StringRedisTemplate redisTemplate;
    private final GlobalAuthenticationProvider authenticationProvider;
    private final Duration accessTokenValidity;
    private final Duration refreshTokenValidity;

    /**
     * The defaults are 3600 seconds (one hour) for access tokens and 1209600 seconds (14 days) for
     * refresh tokens.
     */
    public GatewayTokenAuthenticationServiceImpl(StringRedisTemplate redisTemplate,
                                                 GlobalAuthenticationProvider authenticationProvider,
                                                 @Value("${platform.config.security.token.access-validity-seconds:3600}") long accessTokenValidity,
                                                 @Value("${platform.config.security.token.refresh-validity-seconds:1209600}") long refreshTokenValidity) {
        this.redisTemplate = redisTemplate;
        this.authenticationProvider = authenticationProvider;
        this.accessTokenValidity = Duration.ofSeconds(accessTokenValidity);
        this.refreshTokenValidity = Duration.ofSeconds(refreshTokenValidity);
    }

    @Override
    public ResponseData<Token> createAccessToken(PlatformAuthenticationToken authenticationToken) {
        ResponseData<AuthenticationResponse> result = authenticationProvider.authenticate(authenticationToken);
        ErrorDTO error = null;
        // A failed result with no error of its own, or a success with no data, is reported as
        // USER_NOT_FOUND.
        if (result.isError() || result.getData() == null) {
            error = result.getError() != null ? result.getError() : new ErrorDTO(new AuthenticationException(AuthenticationErrorType.USER_NOT_FOUND));
        } else if (!result.getData().isEnabled()) {
            error = new ErrorDTO(new AuthenticationException(AuthenticationErrorType.INACTIVE_USER));
        }
        // Runs before the early return so that failed and successful attempts are both recorded;
        // the flag is true for a failure.
        authenticationProvider.traceLoginResult(authenticationToken, error != null);
        if (error != null) {
            return ResponseHelper.result(null, error);
        }

        AuthenticationResponse user = result.getData();
        TokenSession session = new TokenSession();
        session.setUserId(user.getUserId());
        session.setLoginName(user.getLoginName());
        session.setSiteType(user.getSiteType());
        session.setTenantAlias(user.getTenantAlias());
        // The site alias comes from the sign-in request, not from the user record.
        session.setSiteAlias(authenticationToken.getSiteAlias());
        // Copied into a new list, with null turned into an empty one, so the stored JSON always
        // holds a list.
        session.setRoles(user.getRoles() == null ? new ArrayList<>() : new ArrayList<>(user.getRoles()));
        return ResponseHelper.result(issue(session));
    }

    @Override
    public ResponseData<Token> refreshToken(String accessToken, String refreshToken) {
        TokenSession session = StringUtils.isEmpty(refreshToken) ? null : read(REFRESH_KEY + refreshToken);
        // The session is read under the longer-lived refresh key, so a pair can be refreshed after
        // the access token has expired, but only with the access token stored alongside it.
        if (session == null || !StringUtils.equals(session.getAccessToken(), accessToken)) {
            return ResponseHelper.result(null, new ErrorDTO(new PlatformSecurityException(PlatformSecurityErrorType.INVALID_TOKEN)));
        }
        // Must run before issue: revoke deletes the keys of the tokens still on the session, and
        // issue overwrites those tokens on the same object.
        revoke(session);
        return ResponseHelper.result(issue(session));
    }

    @Override
    public void signOut(String accessToken) throws PlatformSecurityException {
        // Only the access key is consulted, so an expired access token makes signOut throw
        // INVALID_TOKEN even while its refresh key still exists.
        TokenSession session = StringUtils.isEmpty(accessToken) ? null : read(ACCESS_KEY + accessToken);
        if (session == null) {
            throw new PlatformSecurityException(PlatformSecurityErrorType.INVALID_TOKEN);
        }
        revoke(session);
    }

    @Override
    public void setInactiveSession(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        Set<String> refreshTokens = redisTemplate.opsForSet().members(USER_KEY + userId);
        // A null answer from Redis is treated like an empty set.
        if (refreshTokens != null) {
            for (String refreshToken : refreshTokens) {
                // The refresh entry holds the paired access token. When that entry is gone or
                // unreadable, only the refresh key is deleted.
                TokenSession session = read(REFRESH_KEY + refreshToken);
                if (session != null) {
                    redisTemplate.delete(ACCESS_KEY + session.getAccessToken());
                }
                redisTemplate.delete(REFRESH_KEY + refreshToken);
            }
        }
        redisTemplate.delete(USER_KEY + userId);
    }

    @Override
    public SimpleAuthentication resolveAuthentication(String accessToken) {
        TokenSession session = StringUtils.isEmpty(accessToken) ? null : read(ACCESS_KEY + accessToken);
        if (session == null) {
            return null;
        }
        // The site type is stored as a string and converted back to the enum here; a missing value
        // stays null.
        SiteType siteType = session.getSiteType() == null ? null : EnumTypeUtil.getEnumType(SiteType.class, session.getSiteType());
        return new SimpleAuthentication(session.getUserId(), session.getTenantAlias(), siteType, session.getRoles(), false);
    }

    /**
     * Stores the session under a new token pair and answers the pair.
     */
    private Token issue(TokenSession session) {
        // Mutates the given session, so after a refresh the caller's object holds the new tokens.
        session.setAccessToken(newToken());
        session.setRefreshToken(newToken());
        // One JSON document, containing both tokens, is written under both keys.
        String json = write(session);
        redisTemplate.opsForValue().set(ACCESS_KEY + session.getAccessToken(), json, accessTokenValidity);
        redisTemplate.opsForValue().set(REFRESH_KEY + session.getRefreshToken(), json, refreshTokenValidity);
        // Sessions without a user id are never listed, so setInactiveSession cannot reach them.
        if (session.getUserId() != null) {
            redisTemplate.opsForSet().add(USER_KEY + session.getUserId(), session.getRefreshToken());
            // The expiry is reset on every issue, so the set lives as long as the newest refresh
            // token. For example, sign-ins on day 0 and day 10 keep it until day 24.
            redisTemplate.expire(USER_KEY + session.getUserId(), refreshTokenValidity);
        }
        // The expires-in value is the access validity in seconds, 3600 by default.
        return new Token(TOKEN_TYPE, session.getAccessToken(), session.getRefreshToken(), accessTokenValidity.getSeconds());
    }

    private void revoke(TokenSession session) {
        // Both keys are removed in a single delete call.
        redisTemplate.delete(List.of(ACCESS_KEY + session.getAccessToken(), REFRESH_KEY + session.getRefreshToken()));
        if (session.getUserId() != null) {
            redisTemplate.opsForSet().remove(USER_KEY + session.getUserId(), session.getRefreshToken());
        }
    }

    /**
     * Answers null both for a missing key and for unreadable JSON, which is logged; callers treat
     * either case as an invalid token.
     */
    private TokenSession read(String key) {
        String json = redisTemplate.opsForValue().get(key);
        if (json == null) {
            return null;
        }
        try {
            return objectMapper.readValue(json, TokenSession.class);
        } catch (JsonProcessingException e) {
            log.warn("Unreadable session under {}", key, e);
            return null;
        }
    }

    private String write(TokenSession session) {
        try {
            return objectMapper.writeValueAsString(session);
        } catch (JsonProcessingException e) {
            // Wrapped unchecked so that issue and its callers declare no exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 32 random bytes give a 43-character URL-safe Base64 string with no "=" padding.
     */
    private static String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * A session as stored in Redis.
     */
    public static class TokenSession {
        private String userId;
        private String loginName;
        private String siteType;
        private String tenantAlias;
        private String siteAlias;
        /**
         * Starts empty so that JSON without roles still reads back as a list.
         */
        private List<String> roles = new ArrayList<>();
        /**
         * Both tokens live inside the session so that the entry under either key can reach the
         * other key.
         */
        private String accessToken;
        private String refreshToken;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getSiteType() {
            return siteType;
        }

        public void setSiteType(String siteType) {
            this.siteType = siteType;
        }

        public String getTenantAlias() {
            return tenantAlias;
        }

        public void setTenantAlias(String tenantAlias) {
            this.tenantAlias = tenantAlias;
        }

        public String getSiteAlias() {
            return siteAlias;
        }

        public void setSiteAlias(String siteAlias) {
            this.siteAlias = siteAlias;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }
}
