/*
 * Implements API key, API role and secured API management over three repositories, and never lets
 * an exception escape a public method. Each public method runs its work in a try block and turns
 * any exception into an error inside ResponseData or ResponseListData. Write methods are
 * @Transactional. A key is located by its key string through getApiKey, except in retrieveApiKey,
 * which looks it up by numeric id. The private build overloads map entities to DTOs. Mapping an
 * ApiRole queries the secured APIs for that role, so listing roles costs one extra query per role.
 */
package io.lanrara.common.security.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.security.dao.ApiKeyRepository;
import io.lanrara.common.security.dao.ApiRoleRepository;
import io.lanrara.common.security.dao.SecuredApiRepository;
import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.data.SecuredApiPermission;
import io.lanrara.common.security.domain.ApiKey;
import io.lanrara.common.security.domain.ApiRole;
import io.lanrara.common.security.domain.SecuredApi;
import io.lanrara.common.security.service.exception.SecurityServiceErrorType;
import io.lanrara.common.security.service.exception.SecurityServiceException;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * API keys, API roles and secured APIs, stored in the tenant database.
 */
@Service("rcmApiSecurityManageService")
public class ApiSecurityManageServiceImpl implements ApiSecurityManageService {

    /**
     * Shared by every call to newApiKey, which draws 32 bytes from it.
     */
    private static final SecureRandom random = new SecureRandom();

    private final ApiKeyRepository apiKeyRepository;
    private final ApiRoleRepository apiRoleRepository;
    private final SecuredApiRepository securedApiRepository;

    public ApiSecurityManageServiceImpl(ApiKeyRepository apiKeyRepository, ApiRoleRepository apiRoleRepository, SecuredApiRepository securedApiRepository) {
        this.apiKeyRepository = apiKeyRepository;
        this.apiRoleRepository = apiRoleRepository;
        this.securedApiRepository = securedApiRepository;
    }

    @Override
    public ResponseData<SiteAwareDTO> resolveApiKey(String apiKey) {
        try {
            ApiKey key = getApiKey(apiKey);
            // An inactive key gets the same API_KEY_NOT_FOUND as an unknown key, so the caller
            // cannot tell the two apart.
            if (!key.isActive()) {
                throw new SecurityServiceException(SecurityServiceErrorType.API_KEY_NOT_FOUND);
            }
            return ResponseHelper.result(new SiteAwareDTO(key.getTenantAlias(), key.getSiteAlias()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<ApiKeyDTO, ApiKeySearchForm> searchApiKey(ApiKeySearchForm form) {
        try {
            // Search is limited to the tenantAlias, siteAlias and name properties of the form.
            SimpleSearchContext<ApiKey, ApiKeySearchForm> context = new SimpleSearchContext<>(ApiKey.class, form, "tenantAlias", "siteAlias", "name");
            Page<ApiKey> page = apiKeyRepository.findAll(context);
            List<ApiKeyDTO> list = new ArrayList<>();
            for (ApiKey key : page.getContent()) {
                list.add(build(key));
            }
            return ResponseHelper.resultList(page, list, form, new ErrorDTO());
        } catch (Exception e) {
            // On failure, the page and list are null and the error travels in the ErrorDTO.
            return ResponseHelper.resultList(null, null, form, new ErrorDTO(e));
        }
    }

    @Transactional
    @Override
    public ResponseData<ApiKeyDTO> createApiKey(ApiKeyCreateForm form) {
        try {
            // Tenant alias is the only required field. Name, description and site alias may be
            // null.
            if (StringUtils.isBlank(form.getTenantAlias())) {
                throw new SecurityServiceException("tenantAlias", SecurityServiceErrorType.VALIDATION_FAILURE);
            }
            // Roles are validated before the entity is built, so a key with an unknown role is
            // never saved.
            validateApiRoles(form.getRoles());
            ApiKey key = new ApiKey();
            key.setApiKey(newApiKey());
            key.setTenantAlias(form.getTenantAlias());
            key.setSiteAlias(form.getSiteAlias());
            key.setName(form.getName());
            key.setDescription(form.getDescription());
            key.setActive(true);
            // A null role list is stored as an empty array.
            key.setRoles(toArray(form.getRoles()));
            return ResponseHelper.result(build(apiKeyRepository.save(key)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ApiKeyDTO> retrieveApiKey(String id) {
        try {
            // A null, empty or non-numeric id is answered as not found instead of failing in
            // Long.valueOf. For example, "12" finds id 12 and "a1" does not. A digit string too
            // large for a long still throws, and the catch turns that into an error response.
            if (!StringUtils.isNumeric(id)) {
                throw new SecurityServiceException(SecurityServiceErrorType.API_KEY_NOT_FOUND);
            }
            ApiKey key = apiKeyRepository.findById(Long.valueOf(id))
                    .orElseThrow(() -> new SecurityServiceException(SecurityServiceErrorType.API_KEY_NOT_FOUND));
            return ResponseHelper.result(build(key));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Transactional
    @Override
    public ResponseData<ApiKeyDTO> updateApiKey(String apiKey, ApiKeyUpdateForm form) {
        try {
            ApiKey key = getApiKey(apiKey);
            // Only non-null form fields are applied, so null means "leave unchanged". A non-null
            // empty role list clears all roles of the key.
            if (form.getName() != null) {
                key.setName(form.getName());
            }
            if (form.getDescription() != null) {
                key.setDescription(form.getDescription());
            }
            if (form.getActive() != null) {
                key.setActive(form.getActive());
            }
            if (form.getRoles() != null) {
                // Validation runs only when roles are supplied. A missing role throws before save.
                validateApiRoles(form.getRoles());
                key.setRoles(toArray(form.getRoles()));
            }
            return ResponseHelper.result(build(apiKeyRepository.save(key)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Transactional
    @Override
    public ResponseData<Boolean> deleteApiKey(String apiKey) {
        try {
            // getApiKey throws for an unknown key, so deleting a key that does not exist answers
            // false with an error.
            apiKeyRepository.delete(getApiKey(apiKey));
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<ApiKeyPermission> getApiKeyPermissions(String apiKey) {
        try {
            ApiKey key = getApiKey(apiKey);
            ApiKeyPermission permission = new ApiKeyPermission();
            permission.setApiKey(key.getApiKey());
            permission.setTenantAlias(key.getTenantAlias());
            permission.setSiteAlias(key.getSiteAlias());
            List<String> roles = toList(key.getRoles());
            permission.setRoles(roles);
            // When the key has no roles, the secured API query is skipped and permissions stay
            // unset on the result.
            if (!roles.isEmpty()) {
                permission.setPermissions(build(securedApiRepository.findSecuredApisByRoleIn(roles)));
            }
            return ResponseHelper.result(permission);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<ApiRoleDTO, DefaultSearchForm> getAllApiRoles() {
        try {
            List<ApiRoleDTO> list = new ArrayList<>();
            // Roles are sorted by name ascending. Each build adds one secured API query per role.
            for (ApiRole apiRole : apiRoleRepository.findAll(Sort.by(Sort.Direction.ASC, "role"))) {
                list.add(build(apiRole));
            }
            return ResponseHelper.resultList(list, new ErrorDTO());
        } catch (Exception e) {
            return ResponseHelper.resultList(null, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<ApiRoleDTO> findApiRoleByRole(String role) {
        try {
            ApiRole apiRole = apiRoleRepository.findApiRoleByRole(role);
            if (apiRole == null) {
                throw new SecurityServiceException(SecurityServiceErrorType.API_ROLE_NOT_FOUND);
            }
            return ResponseHelper.result(build(apiRole));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Transactional
    @Override
    public ResponseData<ApiRoleDTO> createApiRole(CreateApiRole createApiRole) {
        try {
            if (StringUtils.isBlank(createApiRole.getRole())) {
                throw new SecurityServiceException("role", SecurityServiceErrorType.VALIDATION_FAILURE);
            }
            // Checked before insert so a duplicate is answered as DUPLICATED_API_ROLE rather than
            // as a unique-constraint failure.
            if (apiRoleRepository.findApiRoleByRole(createApiRole.getRole()) != null) {
                throw new SecurityServiceException("role", SecurityServiceErrorType.DUPLICATED_API_ROLE);
            }
            ApiRole apiRole = new ApiRole();
            apiRole.setRole(createApiRole.getRole());
            apiRole.setDescription(createApiRole.getDescription());
            return ResponseHelper.result(build(apiRoleRepository.save(apiRole)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Transactional
    @Override
    public ResponseData<Boolean> createOrUpdateApiPermissions(CreateSecuredApiRequest request) {
        try {
            // A null request and a blank service name both fail before anything is deleted.
            if (request == null || StringUtils.isBlank(request.getServiceName())) {
                throw new SecurityServiceException("serviceName", SecurityServiceErrorType.VALIDATION_FAILURE);
            }
            // Deletion and insertion run in one transaction. A null or empty permission list
            // deletes the service's APIs and inserts none.
            securedApiRepository.deleteAll(securedApiRepository.findSecuredApisByServiceName(request.getServiceName()));
            List<SecuredApi> securedApis = new ArrayList<>();
            for (SecuredApiPermission permission : CollectionUtils.emptyIfNull(request.getPermissions())) {
                SecuredApi securedApi = new SecuredApi();
                securedApi.setServiceName(request.getServiceName());
                securedApi.setMethod(permission.getMethod());
                securedApi.setPath(permission.getPath());
                securedApi.setRole(permission.getRole());
                securedApi.setDescription(permission.getDescription());
                securedApis.add(securedApi);
            }
            securedApiRepository.saveAll(securedApis);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(false, new ErrorDTO(e));
        }
    }

    @Override
    public ResponseData<ApiRoleDTO> getEntireApiPermissions() {
        try {
            // Only permissions are set. Id, role and description stay empty because the result
            // stands for every service, not one role.
            ApiRoleDTO dto = new ApiRoleDTO();
            // Ordered by service, then by id, so each service's APIs stay in insertion order.
            dto.setPermissions(build(securedApiRepository.findAll(Sort.by(Sort.Direction.ASC, "serviceName", "id"))));
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    private ApiKey getApiKey(String apiKey) throws SecurityServiceException {
        // A null or empty key is rejected without querying the repository.
        ApiKey key = StringUtils.isEmpty(apiKey) ? null : apiKeyRepository.findApiKeyByApiKey(apiKey);
        if (key == null) {
            throw new SecurityServiceException(SecurityServiceErrorType.API_KEY_NOT_FOUND);
        }
        return key;
    }

    /**
     * Every role given to a key must exist as an API role.
     */
    private void validateApiRoles(List<String> roles) throws SecurityServiceException {
        // A null list passes. Each role costs one lookup, and the first unknown role throws.
        for (String role : CollectionUtils.emptyIfNull(roles)) {
            if (apiRoleRepository.findApiRoleByRole(role) == null) {
                throw new SecurityServiceException("roles", SecurityServiceErrorType.API_ROLE_NOT_FOUND);
            }
        }
    }

    private static String newApiKey() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        // 32 bytes give 256 bits. URL-safe Base64 without padding turns them into ceil(32×4/3) =
        // 43 characters.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String[] toArray(List<String> roles) {
        return roles == null ? new String[0] : roles.toArray(new String[0]);
    }

    private static List<String> toList(String[] roles) {
        // Returns a new mutable list in both cases, so the DTO never holds the entity's array.
        return ArrayUtils.isEmpty(roles) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(roles));
    }

    private ApiKeyDTO build(ApiKey key) {
        ApiKeyDTO dto = new ApiKeyDTO();
        dto.setId(key.getId());
        dto.setApiKey(key.getApiKey());
        dto.setTenantAlias(key.getTenantAlias());
        dto.setSiteAlias(key.getSiteAlias());
        dto.setName(key.getName());
        dto.setDescription(key.getDescription());
        dto.setActive(key.isActive());
        dto.setRoles(toList(key.getRoles()));
        dto.setCreatedAt(key.getCreatedAt());
        dto.setUpdatedAt(key.getUpdatedAt());
        return dto;
    }

    private ApiRoleDTO build(ApiRole apiRole) {
        ApiRoleDTO dto = new ApiRoleDTO();
        dto.setId(apiRole.getId());
        dto.setRole(apiRole.getRole());
        dto.setDescription(apiRole.getDescription());
        // Only secured APIs whose role equals this role exactly are attached.
        dto.setPermissions(build(securedApiRepository.findSecuredApisByRoleIn(List.of(apiRole.getRole()))));
        return dto;
    }

    private List<SecuredApiPermission> build(List<SecuredApi> securedApis) {
        List<SecuredApiPermission> permissions = new ArrayList<>();
        for (SecuredApi securedApi : securedApis) {
            permissions.add(new SecuredApiPermission(securedApi.getServiceName(), securedApi.getMethod(), securedApi.getPath(), securedApi.getRole(), securedApi.getDescription()));
        }
        return permissions;
    }
}
