package io.lanrara.common.security.auth.service;

import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.web.response.ResponseData;

/**
 * Issues, refreshes and revokes the tokens of signed-in users. Sessions are kept server side, so a
 * revoked token stops working at once.
 */
public interface GatewayTokenAuthenticationService {

    /**
     * Signs in with the token's login name and password. Failures come back as an error inside the
     * response; every attempt is traced.
     */
    ResponseData<Token> createAccessToken(PlatformAuthenticationToken authenticationToken);

    /**
     * A new token pair for a valid pair; the old pair stops working.
     */
    ResponseData<Token> refreshToken(String accessToken, String refreshToken);

    void signOut(String accessToken) throws PlatformSecurityException;

    /**
     * Ends every session of the user.
     */
    void setInactiveSession(String userId);

    /**
     * The caller a valid access token belongs to, or null.
     */
    SimpleAuthentication resolveAuthentication(String accessToken);
}
