/*
 * Publishes the user-source extension manager as the bean named by MANAGER.
 * GlobalAuthenticationProvider calls its proxy to retrieve users and to trace sign-in results.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * Runs the registered UserDetailsServiceProvider handlers in priority order.
 */
@Service(UserDetailsServiceManager.MANAGER)
public class UserDetailsServiceManager extends ExtensionManager<UserDetailsServiceProvider> {
    public static final String MANAGER = "rcmUserDetailsServiceManager";

    public UserDetailsServiceManager() {
        super(UserDetailsServiceProvider.class);
    }
}
