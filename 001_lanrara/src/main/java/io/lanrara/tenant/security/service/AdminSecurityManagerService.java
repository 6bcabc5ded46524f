/*
 * Declares the admin-facing operations for roles, role-to-permission links, permission definitions
 * and the admin users mapped to a role. Most operations return a ResponseData or ResponseListData
 * wrapper that carries either the result or an error. getMappedRoles is the exception and returns
 * plain domain roles.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.security.data.PermissionDTO;
import io.lanrara.common.security.data.PermissionGroupDTO;
import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.security.data.PermissionSearchForm;
import io.lanrara.tenant.security.data.RoleAdminUserDTO;
import io.lanrara.tenant.security.data.RoleAdminUserSearchForm;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.List;
import java.util.Map;

public interface AdminSecurityManagerService {

    /**
     * Paged role search; the returned list wrapper also carries the search form.
     */
    ResponseListData<RoleDTO, RoleSearchForm> getRoles(RoleSearchForm searchForm);
    ResponseData<RoleDTO> findRole(Long id);
    ResponseData<RoleDTO> createRole(RoleCreateForm form);
    ResponseData<RoleDTO> updateRole(RoleUpdateForm form);
    ResponseData<Boolean> deleteRole(Long id);

    ResponseListData<PermissionDTO, PermissionSearchForm> getPermissions(PermissionSearchForm searchForm);
    /**
     * Links the permission with permissionId to the role with the given id; the overload below
     * removes that link.
     */
    ResponseData<Boolean> addPermission(Long id, Long permissionId);
    ResponseData<Boolean> deletePermission(Long id, Long permissionId);
    /**
     * This overload takes a single string and deletes the permission it names, rather than
     * unlinking it from one role.
     */
    ResponseData<Boolean> deletePermission(String permission);

    List<Role> getMappedRoles(Permission permission);
    /**
     * The Boolean reports whether any permission was created.
     */
    ResponseData<Boolean> createPermission(String permissionName, PermissionType permissionType, String description);
    ResponseData<Boolean> syncPermissions(Map<String, String> permissions);

    ResponseData<PermissionGroupDTO> getPermissionGroups();

    /**
     * Pages the admin users linked to one role; the form must carry that role's id.
     */
    ResponseListData<RoleAdminUserDTO, RoleAdminUserSearchForm> getRoleMappedAdminUsers(RoleAdminUserSearchForm searchForm);
}
