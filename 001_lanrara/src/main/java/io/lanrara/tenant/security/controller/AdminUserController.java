/*
 * Maps the AdminUserEndpoint operations onto AdminUserManageService: search, create, read, update,
 * delete, IP allow-list changes, role assignment and profile removal. Each handler forwards its
 * arguments and returns the service's response unchanged. Request bodies marked @Valid are
 * bean-validated by Spring before the handler runs. The only local logic copies the path id onto
 * the update form.
 */
package io.lanrara.tenant.security.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.tenant.AdminUserEndpoint;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.service.AdminUserManageService;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class AdminUserController implements AdminUserEndpoint {
    private static final Logger log = LoggerFactory.getLogger(AdminUserController.class);
    private static final String REQUIRED_ROLE = "ROLE_ADMIN";
    private final AdminUserManageService userManageService;


    public AdminUserController(AdminUserManageService userManageService) {
        this.userManageService = userManageService;
    }

    @Override
    public ResponseListData<AdminUserDTO, AdminUserSearchForm> searchUser(@Valid @RequestBody AdminUserSearchForm form) {
        return userManageService.searchUser(form);
    }

    @Override
    public ResponseData<AdminUserDTO> createUser(@Valid @RequestBody AdminUserCreateForm request) {
        return userManageService.createUser(request);
    }

    @Override
    public ResponseData<AdminUserDTO> findAdminUserById(@PathVariable String id) {
        // The path id goes to retrieveUser as is; no format check happens here.
        return userManageService.retrieveUser(id);
    }

    @Override
    public ResponseData<AdminUserDTO> updateUser(@PathVariable String id, @Valid @RequestBody AdminUserUpdateForm form) {
        // The id from the path overwrites any id sent in the body, so the URL decides which user
        // is updated. This assignment must stay before the service call, because the form is the
        // only argument the service receives.
        form.setId(id);
        return userManageService.updateUser(form);
    }

    @Override
    public ResponseData<Boolean> deleteUser(@PathVariable String id) {
        return userManageService.deleteUser(id);
    }

    @Override
    public ResponseData<Boolean> allowIpAddress(@PathVariable String id, @PathVariable String ipAddress) {
        // The IP address arrives as a path segment and is forwarded without parsing or validation.
        return userManageService.allowIpAddress(id, ipAddress);
    }

    @Override
    public ResponseData<Boolean> removeAllowIpAddress(@PathVariable String id, @PathVariable String ipAddress) {
        return userManageService.removeAllowIpAddress(id, ipAddress);
    }

    @Override
    public ResponseData<Boolean> addRole(@PathVariable String id, @PathVariable Long roleId) {
        // roleId binds as a Long, so Spring rejects a non-numeric path segment during conversion,
        // before this method runs.
        return userManageService.addRole(id, roleId);
    }

    @Override
    public ResponseData<Boolean> removeRole(@PathVariable String id, @PathVariable Long roleId) {
        return userManageService.removeRole(id, roleId);
    }

    @Override
    public ResponseData<Boolean> removeProfile(@PathVariable String id) {
        // The removeProfile endpoint maps to deleteProfile on the service.
        return userManageService.deleteProfile(id);
    }
}
