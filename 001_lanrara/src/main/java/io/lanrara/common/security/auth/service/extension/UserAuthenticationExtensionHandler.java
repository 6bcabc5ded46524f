package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.security.auth.data.AuthenticationResponse;

/**
 * Hooks after a successful sign-in or registration. A handler that returns a status other than
 * NOT_HANDLED replaces the response with the one it leaves in the holder.
 */
public interface UserAuthenticationExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType postRequestSignin(ExtensionResultHolder<AuthenticationResponse> result);

    /**
     * form is the registration form as the caller received it.
     */
    ExtensionResultStatusType postRequestRegister(Object form, ExtensionResultHolder<AuthenticationResponse> result);
}
