/*
 * Publishes the extension manager for UserAuthenticationExtensionHandler implementations as the
 * bean named by MANAGER. The handler type is passed to the superclass.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(UserAuthenticationExtensionManager.MANAGER)
public class UserAuthenticationExtensionManager extends ExtensionManager<UserAuthenticationExtensionHandler> {
    public static final String MANAGER = "rcmUserAuthenticationExtensionManager";

    public UserAuthenticationExtensionManager() {
        super(UserAuthenticationExtensionHandler.class);
    }
}
