/*
 * Declares the role routes under /tenant/role: a paged search, read, create, update and delete of
 * one role by Long id, and attaching or detaching a permission by its id.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Roles and their permissions. The routes are mapped on the implementing controller below this
 * prefix.
 */
@RequestMapping("/tenant/role")
public interface TenantSecurityEndpoint {

    ResponseListData<RoleDTO, RoleSearchForm> getRoles(RoleSearchForm searchForm);

    ResponseData<RoleDTO> findRole(Long id);

    ResponseData<RoleDTO> createRole(RoleCreateForm form);

    ResponseData<RoleDTO> updateRole(Long id, RoleUpdateForm form);

    ResponseData<Boolean> deleteRole(Long id);

    ResponseData<Boolean> addPermission(Long id, Long permissionId);

    ResponseData<Boolean> deletePermission(Long id, Long permissionId);

    /**
     * Overload taking a permission string and no role id; the two deletePermission mappings must
     * differ in path or method, or Spring reports an ambiguous mapping at startup.
     */
    ResponseData<Boolean> deletePermission(String permission);
}
