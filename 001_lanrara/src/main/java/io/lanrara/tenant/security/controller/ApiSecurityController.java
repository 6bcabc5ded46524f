/*
 * Exposes API role and API permission management, delegating each call to ApiSecurityManageService
 * and returning its response unchanged. Routes are declared here with @GetMapping and @PostMapping
 * on the ApiSecurityEndpoint methods. None of these handlers is annotated with @Secured.
 */
package io.lanrara.tenant.security.controller;

import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.service.ApiSecurityManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.tenant.ApiSecurityEndpoint;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class ApiSecurityController implements ApiSecurityEndpoint {
    private static final Logger log = LoggerFactory.getLogger(ApiSecurityController.class);
    private final ApiSecurityManageService apiSecurityManageService;

    public ApiSecurityController(ApiSecurityManageService apiSecurityManageService) {
        this.apiSecurityManageService = apiSecurityManageService;
    }


    /**
     * Lists every API role; the handler takes no search form.
     */
    @GetMapping("/role")
    @Override
    public ResponseListData<ApiRoleDTO, DefaultSearchForm> getAllAPiRoles() {
        return apiSecurityManageService.getAllApiRoles();
    }


    /**
     * The path variable is bound by its explicit name, role, to roleString and passed on
     * unchanged.
     */
    @GetMapping("/role/{role}")
    @Override
    public ResponseData<ApiRoleDTO> findApiRoleByRole(@PathVariable("role") String roleString) {
        return apiSecurityManageService.findApiRoleByRole(roleString);
    }

    @PostMapping("/role")
    @Override
    public ResponseData<ApiRoleDTO> createApiRole(@Valid @RequestBody CreateApiRole createApiRole) {
        return apiSecurityManageService.createApiRole(createApiRole);
    }

    @PostMapping("/permission")
    @Override
    public ResponseData<Boolean> createOrUpdateApiPermissions(@RequestBody CreateSecuredApiRequest request) {
        return apiSecurityManageService.createOrUpdateApiPermissions(request);
    }

    /**
     * GET /permission returns a single ApiRoleDTO rather than a list.
     */
    @GetMapping("/permission")
    @Override
    public ResponseData<ApiRoleDTO> getEntireApiPermissions() {
        return apiSecurityManageService.getEntireApiPermissions();
    }
}
