/*
 * Exposes a manager bean under the MANAGER name, which handler classes cite in
 * @RegisterExtensionHandler, and types it to AdminServiceExtensionHandler through the constructor.
 */
package io.lanrara.tenant.security.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(AdminServiceExtensionManager.MANAGER)
public class AdminServiceExtensionManager extends ExtensionManager<AdminServiceExtensionHandler> {
    public static final String MANAGER = "rcmAdminServiceExtensionManager";

    public AdminServiceExtensionManager() {
        super(AdminServiceExtensionHandler.class);
    }
}
