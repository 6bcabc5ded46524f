/*
 * Handles API key resolution and administration under the ApiKeyEndpoint contract, delegating
 * every call to ApiSecurityManageService. resolveApiKey has no role annotation. Search, create,
 * read, update, delete and permission lookup carry @Secured(ROLE_ADMIN), so Spring method security
 * checks the caller's role before these handlers run.
 */
package io.lanrara.tenant.security.controller;

import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.security.service.ApiSecurityManageService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.tenant.ApiKeyEndpoint;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class ApiKeyController implements ApiKeyEndpoint {
    private static final Logger log = LoggerFactory.getLogger(ApiKeyController.class);
    private static final String REQUIRED_ROLE = "ROLE_ADMIN";
    private final ApiSecurityManageService apiSecurityManageService;

    public ApiKeyController(ApiSecurityManageService apiSecurityManageService) {
        this.apiSecurityManageService = apiSecurityManageService;
    }

    @Override
    public ResponseData<SiteAwareDTO> resolveApiKey(@RequestHeader String apiKey) {
        return apiSecurityManageService.resolveApiKey(apiKey);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseListData<ApiKeyDTO, ApiKeySearchForm> searchApiKey(@Valid @RequestBody ApiKeySearchForm form) {
        return apiSecurityManageService.searchApiKey(form);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseData<ApiKeyDTO> createApiKey(@Valid @RequestBody ApiKeyCreateForm request) {
        return apiSecurityManageService.createApiKey(request);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseData<ApiKeyDTO> retrieveApiKey(@PathVariable String id) {
        // Retrieval is keyed by id, while update, delete and permission lookup are keyed by the
        // apiKey path value.
        return apiSecurityManageService.retrieveApiKey(id);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseData<ApiKeyDTO> updateApiKey(@PathVariable String apiKey, @Valid @RequestBody ApiKeyUpdateForm form) {
        // The key to update comes from the path and is passed separately from the validated form.
        return apiSecurityManageService.updateApiKey(apiKey, form);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseData<Boolean> deleteApiKey(@PathVariable String apiKey) {
        // The Boolean result comes straight from the service, wrapped in ResponseData.
        return apiSecurityManageService.deleteApiKey(apiKey);
    }

    @Secured(REQUIRED_ROLE)
    @Override
    public ResponseData<ApiKeyPermission> getApiKeyPermissions(@PathVariable String apiKey) {
        return apiSecurityManageService.getApiKeyPermissions(apiKey);
    }
}
