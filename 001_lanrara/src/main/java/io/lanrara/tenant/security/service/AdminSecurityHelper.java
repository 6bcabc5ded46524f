/*
 * Gives static callers access to the AdminSecurityService bean. The bean is looked up from the
 * application context on first use and kept in a static field for later calls.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.List;
import java.util.Optional;

public class AdminSecurityHelper {

    private static AdminSecurityService adminSecurityService;

    /**
     * The lookup runs again on any call while the cached field is still null. Once a service has
     * been stored, the application context is not consulted again.
     */
    private static final AdminSecurityService getAdminSecurityService() {
        if(adminSecurityService == null) {
            adminSecurityService = ApplicationContextHolder.getBean(AdminSecurityService.class);
        }
        return adminSecurityService;
    }

    public static Role findRole(String name) {
        AdminSecurityService securityService = getAdminSecurityService();
        // When the lookup yields no service, both findRole overloads return null instead of
        // calling it. The other helpers call the service directly.
        return securityService == null ? null : securityService.findRole(name);
    }

    public static Role findRole(Long id) {
        AdminSecurityService securityService = getAdminSecurityService();
        return securityService == null ? null : securityService.findRoleById(id);
    }

    public static Optional<Permission> findPermission(Long id) {
        // Returns an Optional, so the caller separates "not found" from a found permission instead
        // of checking for null.
        return getAdminSecurityService().findPermissionById(id);
    }

    public static List<Permission> createPermission(String permissionName, PermissionType permissionType, String description) {
        return getAdminSecurityService().createPermission(permissionName, permissionType, description);
    }

    public static List<Permission> getPermissions(PermissionType permissionType) {
        return getAdminSecurityService().getPermissions(permissionType);
    }
}
