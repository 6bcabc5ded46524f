/*
 * Declares the admin user routes under /tenant/user: a paged search, creation, and read, update
 * and delete by String id, plus sub-routes that grant or withdraw an allowed IP address or a role.
 * Each grant and its withdrawal share one path and differ only in POST versus DELETE.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Admin user management. The search form is read from the request body, so the search is a GET
 * with a body.
 */
@RequestMapping("/tenant/user")
public interface AdminUserEndpoint {

    /**
     * The list result is typed with the search form, so the form can travel back alongside the
     * page.
     */
    @GetMapping
    ResponseListData<AdminUserDTO, AdminUserSearchForm> searchUser(AdminUserSearchForm form);

    @PostMapping
    ResponseData<AdminUserDTO> createUser(AdminUserCreateForm request);

    @GetMapping("/{id}")
    ResponseData<AdminUserDTO> findAdminUserById(String id);

    @PutMapping("/{id}")
    ResponseData<AdminUserDTO> updateUser(String id, AdminUserUpdateForm form);

    @DeleteMapping("/{id}")
    ResponseData<Boolean> deleteUser(String id);

    @PostMapping("/{id}/ip/{ipAddress}")
    ResponseData<Boolean> allowIpAddress(String id, String ipAddress);

    @DeleteMapping("/{id}/ip/{ipAddress}")
    ResponseData<Boolean> removeAllowIpAddress(String id, String ipAddress);

    /**
     * The user id is a String while the role id is a Long.
     */
    @PostMapping("/{id}/role/{roleId}")
    ResponseData<Boolean> addRole(String id, Long roleId);

    @DeleteMapping("/{id}/role/{roleId}")
    ResponseData<Boolean> removeRole(String id, Long roleId);

    @DeleteMapping("/{id}/profile")
    ResponseData<Boolean> removeProfile(String id);
}
