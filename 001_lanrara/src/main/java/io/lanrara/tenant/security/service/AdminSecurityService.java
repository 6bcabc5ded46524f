/*
 * Declares storage-level operations for roles, permissions and the links between roles and admin
 * users. It returns domain objects, lists, Optionals and Spring Data pages rather than response
 * wrappers. AdminSecurityManagerServiceImpl calls it for lookups, saves and queries, and
 * AdminSecurityHelper exposes a few of its methods statically.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.tenant.security.data.PermissionSearchForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface AdminSecurityService {
    /**
     * Two lookups by id are declared; the manager service calls findRoleById and treats a null
     * result as a missing role.
     */
    Role getById(Long id);
    Role findRole(String name);
    Role save(Role role);
    List<Role> saveAll(List<Role> roles);
    void remove(Role role);

    Role findRoleById(Long id);
    List<Role> getAllRoles();
    List<Role> getAdminRoles();

    /**
     * getPermissions is overloaded three ways: by a name string returning a list, by a search form
     * returning a page, and by a permission type.
     */
    List<Permission> getPermissions(String name);
    Optional<Permission> findPermissionById(Long id);
    List<Permission> createPermission(String permissionName, PermissionType permissionType, String description);

    void remove(Permission permission);
    void deletePermission(String permission);

    List<Role> getMappedRoles(Permission permission);
    Page<Permission> getPermissions(PermissionSearchForm searchForm);

    void deletePermissions(List<Permission> permissions);
    List<Permission> getAllPermissions();
    List<Permission> getPermissions(PermissionType permissionType);
    int getPermissionCount(PermissionType permissionType);
    /**
     * The manager service places this count on every RoleDTO it builds.
     */
    int getMappedUsersCount(Role role);
    /**
     * Returns the role-to-user link records themselves, paged by the caller's Pageable.
     */
    Page<AdminUserRoleXref> getMappedAdminUsers(Role role, Pageable pageable);
    List<Permission> getMappedPermissions(Role role);

    List<Permission> createNewPermissions(Map<String, String> permissions);
    void setDefaultPermissionsToAdminRole(List<Permission> permissions);
    Page<Role> getRoles(RoleSearchForm searchForm);
}
