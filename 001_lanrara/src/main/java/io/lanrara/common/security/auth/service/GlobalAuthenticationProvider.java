package io.lanrara.common.security.auth.service;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.UserDetailsCacheItem;
import io.lanrara.common.security.auth.service.extension.UserDetailsServiceManager;
import io.lanrara.common.security.service.PasswordHelper;
import io.lanrara.common.security.service.exception.AuthenticationErrorType;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;

import javax.cache.Cache;

import org.springframework.stereotype.Component;

/**
 * Checks sign-in attempts against the user sources of the "rcmUserDetailsServiceManager" and
 * keeps each authenticated user in the local cache "GLOBAL_AUTHENTICATE" under
 * "siteType|loginName". A later sign-in with the same password is answered from the cache, until
 * clearCache drops the entry (password, role or status changes).
 */
@Component
public class GlobalAuthenticationProvider {
    public static final String CACHE_NAME = "GLOBAL_AUTHENTICATE";
    public static final int CACHE_TTL = 1800;
    public static final int CACHE_MAX_ENTRIES = 10000;

    private static Cache<String, UserDetailsCacheItem> cache;

    private final UserDetailsServiceManager userDetailsServiceManager;

    public GlobalAuthenticationProvider(LocalCacheManager localCacheManager, UserDetailsServiceManager userDetailsServiceManager) {
        this.userDetailsServiceManager = userDetailsServiceManager;
        GlobalAuthenticationProvider.cache = localCacheManager.createCache(CACHE_NAME, CACHE_TTL, CACHE_MAX_ENTRIES, String.class, UserDetailsCacheItem.class);
    }

    /**
     * The authenticated user, or an error inside the response when no source knows the user or
     * the password does not match.
     */
    public ResponseData<AuthenticationResponse> authenticate(PlatformAuthenticationToken token) {
        String password = token.getCredentials() == null ? null : token.getCredentials().toString();
        UserDetailsCacheItem item = cache.get(createCacheKey(token.getSiteType(), token.getName()));
        if (item != null && PasswordHelper.equalPassword(password, item.getResponse().getPassword())) {
            return ResponseHelper.result(item.getResponse());
        }

        ExtensionResultHolder<ResponseData<AuthenticationResponse>> holder = new ExtensionResultHolder<>();
        ExtensionResultStatusType status = userDetailsServiceManager.getProxy().retrieveUser(token, holder);
        ResponseData<AuthenticationResponse> result = holder.getResult();
        if (ExtensionResultStatusType.NOT_HANDLED.equals(status) || result == null) {
            return ResponseHelper.result(null, new ErrorDTO(new AuthenticationException(AuthenticationErrorType.USER_NOT_FOUND)));
        }
        if (!result.isError() && result.getData() != null) {
            AuthenticationResponse response = result.getData();
            // Kept under the stored login name, the key that clearCache is given.
            cache.put(createCacheKey(response.getSiteType(), response.getLoginName()), new UserDetailsCacheItem(response));
        }
        return result;
    }

    /**
     * Reports the outcome of a sign-in attempt to the user sources, which record it.
     */
    public void traceLoginResult(PlatformAuthenticationToken token, boolean error) {
        userDetailsServiceManager.getProxy().traceLoginResult(token, error);
    }

    public static void clearCache(SiteType siteType, String... loginNames) {
        if (cache == null || loginNames == null) {
            return;
        }
        for (String loginName : loginNames) {
            cache.remove(createCacheKey(siteType.getType(), loginName));
        }
    }

    private static String createCacheKey(String siteType, String loginName) {
        return siteType + "|" + loginName;
    }
}
