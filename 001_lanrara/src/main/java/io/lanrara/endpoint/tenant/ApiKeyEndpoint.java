/*
 * Declares the API key routes under /tenant/apikey: resolving a key to its tenant and site
 * context, a paged search, creation, and read, update, delete and permission lookup for a single
 * key.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * API keys of tenants and sites. resolveApiKey reads the key from the "apiKey" header and needs no
 * token.
 */
@RequestMapping("/tenant/apikey")
public interface ApiKeyEndpoint {

    /**
     * /resolve is a literal segment, so Spring prefers it over the /{id} pattern of retrieveApiKey
     * for the same GET path.
     */
    @GetMapping("/resolve")
    ResponseData<SiteAwareDTO> resolveApiKey(String apiKey);

    @GetMapping
    ResponseListData<ApiKeyDTO, ApiKeySearchForm> searchApiKey(ApiKeySearchForm form);

    @PostMapping
    ResponseData<ApiKeyDTO> createApiKey(ApiKeyCreateForm request);

    /**
     * Reads by id, while the update, delete and permission routes take the key value itself in the
     * same path position.
     */
    @GetMapping("/{id}")
    ResponseData<ApiKeyDTO> retrieveApiKey(String id);

    @PutMapping("/{apiKey}")
    ResponseData<ApiKeyDTO> updateApiKey(String apiKey, ApiKeyUpdateForm form);

    @DeleteMapping("/{apiKey}")
    ResponseData<Boolean> deleteApiKey(String apiKey);

    @GetMapping("/{apiKey}/permission")
    ResponseData<ApiKeyPermission> getApiKeyPermissions(String apiKey);
}
