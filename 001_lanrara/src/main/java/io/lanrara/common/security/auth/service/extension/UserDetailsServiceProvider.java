package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.web.response.ResponseData;

/**
 * A user source for sign-in, registered under the manager "rcmUserDetailsServiceManager". Each
 * provider handles the site types it knows and answers NOT_HANDLED for the others.
 */
public interface UserDetailsServiceProvider extends ExtensionHandler {

    /**
     * Checks the token's login name and password. The outcome, a user or an error, goes into the
     * holder.
     */
    ExtensionResultStatusType retrieveUser(PlatformAuthenticationToken authenticationToken, ExtensionResultHolder<ResponseData<AuthenticationResponse>> result);

    /**
     * Records the outcome of a sign-in attempt; error is true for a failed one.
     */
    ExtensionResultStatusType traceLoginResult(PlatformAuthenticationToken authentication, boolean error);
}
