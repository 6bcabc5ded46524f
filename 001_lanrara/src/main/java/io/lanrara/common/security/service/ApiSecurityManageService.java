package io.lanrara.common.security.service;

import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

/**
 * API keys, API roles and the registry of secured APIs. Failures are answered inside the
 * response.
 */
public interface ApiSecurityManageService {

    /**
     * The tenant and site of an active key.
     */
    ResponseData<SiteAwareDTO> resolveApiKey(String apiKey);

    ResponseListData<ApiKeyDTO, ApiKeySearchForm> searchApiKey(ApiKeySearchForm form);

    ResponseData<ApiKeyDTO> createApiKey(ApiKeyCreateForm form);

    /**
     * By the key's id.
     */
    ResponseData<ApiKeyDTO> retrieveApiKey(String id);

    ResponseData<ApiKeyDTO> updateApiKey(String apiKey, ApiKeyUpdateForm form);

    ResponseData<Boolean> deleteApiKey(String apiKey);

    ResponseData<ApiKeyPermission> getApiKeyPermissions(String apiKey);

    ResponseListData<ApiRoleDTO, DefaultSearchForm> getAllApiRoles();

    ResponseData<ApiRoleDTO> findApiRoleByRole(String role);

    ResponseData<ApiRoleDTO> createApiRole(CreateApiRole createApiRole);

    /**
     * Replaces the secured APIs registered for the request's service.
     */
    ResponseData<Boolean> createOrUpdateApiPermissions(CreateSecuredApiRequest request);

    /**
     * The whole registry, every service, as one ApiRoleDTO without a role.
     */
    ResponseData<ApiRoleDTO> getEntireApiPermissions();
}
