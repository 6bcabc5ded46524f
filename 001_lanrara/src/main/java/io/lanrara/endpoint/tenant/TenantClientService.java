/*
 * Groups its methods by the same areas as the HTTP endpoint interfaces: tenant and site,
 * authentication, admin users, API keys and roles, contracts and management, and roles and
 * permissions. Single results drop the ResponseData envelope, but list results keep
 * ResponseListWrapper, so totalCount, totalPage and the search form still travel with the items.
 * Changing an endpoint's parameters means checking the matching method here.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.data.TokenExpireRequest;
import io.lanrara.common.security.auth.data.TokenRefreshRequest;
import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;

/**
 * In-process API of the tenant service (bean "rcmTenantClientService"). Each method answers the
 * unwrapped result of the matching route, or null when there is none.
 */
public interface TenantClientService {

    // tenant, site

    TenantDTO findTenantByAlias(String alias);

    /**
     * True when a tenant with this alias exists.
     */
    boolean validateTenant(String tenantAlias);

    /**
     * port is a primitive int, matching the required int query parameter of the resolve route, so
     * there is no null port.
     */
    SiteAwareDTO resolveSiteAware(String domain, int port);

    ResponseListWrapper<TenantDTO, TenantSearchForm> getTenantList(TenantSearchForm searchForm);

    Long createTenant(TenantForm tenantForm);

    TenantDTO getTenant(Long id);

    Boolean updateTenant(Long id, TenantForm tenantForm);

    Boolean deleteTenant(Long id);

    /**
     * addSite, updateSite and deleteSite address the tenant by its Long id, whereas getSite takes
     * the tenant alias.
     */
    Long addSite(Long tenantId, SiteForm form);

    ResponseListWrapper<SiteDTO, SiteSearchForm> getSiteList(SiteSearchForm searchForm);

    SiteDTO getSite(String tenantAlias, Long siteId);

    Boolean updateSite(Long tenantId, Long siteId, SiteForm siteForm);

    Boolean deleteSite(Long tenantId, Long siteId);

    // authentication

    Token authorize(AuthenticationRequest request);

    Token refreshToken(TokenRefreshRequest request);

    /**
     * Sign-out answers a String, the same type the signout route wraps.
     */
    String signout(TokenExpireRequest request);

    AuthenticationResponse requestRegister(AdminUserCreateForm request);

    // admin user

    ResponseListWrapper<AdminUserDTO, AdminUserSearchForm> searchUser(AdminUserSearchForm form);

    AdminUserDTO createUser(AdminUserCreateForm request);

    AdminUserDTO findAdminUserById(String id);

    AdminUserDTO updateUser(String id, AdminUserUpdateForm form);

    Boolean deleteUser(String id);

    /**
     * Grant and withdrawal take the same two arguments as the paired POST and DELETE routes and
     * both answer a Boolean.
     */
    Boolean allowIpAddress(String id, String ipAddress);

    Boolean removeAllowIpAddress(String id, String ipAddress);

    Boolean addRole(String id, Long roleId);

    Boolean removeRole(String id, Long roleId);

    Boolean removeProfile(String id);

    // api key, api role

    SiteAwareDTO resolveApiKey(String apiKey);

    ResponseListWrapper<ApiKeyDTO, ApiKeySearchForm> searchApiKey(ApiKeySearchForm form);

    ApiKeyDTO createApiKey(ApiKeyCreateForm request);

    ApiKeyDTO retrieveApiKey(String id);

    ApiKeyDTO updateApiKey(String apiKey, ApiKeyUpdateForm form);

    Boolean deleteApiKey(String apiKey);

    ApiKeyPermission getApiKeyPermissions(String apiKey);

    /**
     * Takes no search form, yet its list result is still typed with DefaultSearchForm.
     */
    ResponseListWrapper<ApiRoleDTO, DefaultSearchForm> getAllAPiRoles();

    ApiRoleDTO findApiRoleByRole(String roleString);

    ApiRoleDTO createApiRole(CreateApiRole createApiRole);

    Boolean createOrUpdateApiPermissions(CreateSecuredApiRequest request);

    ApiRoleDTO getEntireApiPermissions();

    // contract, management

    ResponseListWrapper<ContractDTO, ContractSearchForm> searchContracts(ContractSearchForm contractSearchForm);

    /**
     * systemOption is a primitive boolean, while the route reads an optional Boolean that is null
     * when the query parameter is absent; a null must become true or false before this call, since
     * unboxing null throws NullPointerException.
     */
    CustomOptionDTO createCustomOption(CustomOptionCreateForm form, boolean systemOption);

    /**
     * Needs both the tenant alias and the contract alias; the tenant is named by alias here, not
     * by Long id.
     */
    ContractDTO findContractByAlias(String tenantAlias, String alias);

    DataExportDTO createDataExport(DataExportDTO dto);

    DataTransferDTO createDataImport(DataTransferDTO dto);

    // role, permission

    ResponseListWrapper<RoleDTO, RoleSearchForm> getRoles(RoleSearchForm searchForm);

    RoleDTO findRole(Long id);

    RoleDTO createRole(RoleCreateForm form);

    RoleDTO updateRole(Long id, RoleUpdateForm form);

    Boolean deleteRole(Long id);

    /**
     * Both ids are Longs: id names the role and permissionId the permission.
     */
    Boolean addPermission(Long id, Long permissionId);

    Boolean deletePermission(Long id, Long permissionId);

    /**
     * Overload of deletePermission that names the permission by a string and takes no role id,
     * unlike the two-id form above.
     */
    Boolean deletePermission(String permission);
}
