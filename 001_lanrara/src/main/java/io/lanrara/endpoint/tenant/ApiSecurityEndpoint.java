package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * API roles and the registry of secured APIs. The routes are mapped on the implementing
 * controller below this prefix.
 */
@RequestMapping("/tenant/api")
public interface ApiSecurityEndpoint {

    ResponseListData<ApiRoleDTO, DefaultSearchForm> getAllAPiRoles();

    ResponseData<ApiRoleDTO> findApiRoleByRole(String roleString);

    ResponseData<ApiRoleDTO> createApiRole(CreateApiRole createApiRole);

    ResponseData<Boolean> createOrUpdateApiPermissions(CreateSecuredApiRequest request);

    ResponseData<ApiRoleDTO> getEntireApiPermissions();
}
