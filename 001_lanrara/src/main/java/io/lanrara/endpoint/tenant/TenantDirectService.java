/*
 * Exposes tenant, site, admin-user, token, API-key, role, contract, custom-option and
 * data-transfer operations by calling the in-process management services injected into it, instead
 * of going over a network. Most methods forward their arguments and unwrap the returned
 * ResponseData: when it has a body they return the body's data, otherwise null, so callers get
 * null for both "nothing found" and "the service reported no body". List operations return the
 * whole ResponseListWrapper, which holds results and search form together. A few methods differ:
 * some catch exceptions and return null or a status string, one logs the error, and contract
 * search returns an error-bearing wrapper. The class keeps no state beyond its final
 * collaborators, so calls need no particular order.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.data.TokenExpireRequest;
import io.lanrara.common.security.auth.data.TokenRefreshRequest;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;
import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.ApiKeyDTO;
import io.lanrara.common.security.data.ApiKeyPermission;
import io.lanrara.common.security.data.ApiKeySearchForm;
import io.lanrara.common.security.data.ApiKeyUpdateForm;
import io.lanrara.common.security.data.ApiRoleDTO;
import io.lanrara.common.security.data.CreateApiRole;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.security.service.ApiSecurityManageService;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.SiteUpdateForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.Tenant;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.service.CustomOptionManageService;
import io.lanrara.tenant.management.service.DataTransferManageService;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.service.AdminSecurityManagerService;
import io.lanrara.tenant.security.service.AdminUserAuthenticationService;
import io.lanrara.tenant.security.service.AdminUserManageService;
import io.lanrara.tenant.service.ContractManageService;
import io.lanrara.tenant.service.TenantManageService;
import io.lanrara.tenant.service.TenantResolver;
import io.lanrara.tenant.service.TenantService;
import io.lanrara.tenant.service.TenantServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is created when either property resolves to true; both default to false, so with
 * neither set this implementation is absent and another TenantClientService bean must serve that
 * name.
 */
@ConditionalOnExpression("${platform.config.microservice.tenant:false} " +
      "|| ${platform.config.microservice.monolithic:false}")
@Service("rcmTenantClientService")
public class TenantDirectService implements TenantClientService {
   /**
    * Used only by findAdminUserById, which logs service errors at warn level instead of discarding
    * them.
    */
   private final static Logger log = LoggerFactory.getLogger(TenantDirectService.class);

   /**
    * Every collaborator is final and set once in the constructor; no other fields exist, so
    * concurrent calls share nothing mutable here.
    */
   private final TenantService tenantService;
   private final TenantResolver tenantResolver;
   private final TenantManageService tenantManageService;
   private final AdminUserAuthenticationService userAuthenticationService;
   private final GatewayTokenAuthenticationService gatewayTokenAuthenticationService;
   private final AdminUserManageService adminUserManageService;
   private final ContractManageService contractManageService;
   private final CustomOptionManageService customOptionManageService;
   private final DataTransferManageService dataTransferManageService;
   private final ApiSecurityManageService apiSecurityManageService;
   private final AdminSecurityManagerService adminSecurityManagerService;

   /**
    * With a single constructor, Spring injects each parameter from the matching bean without
    * needing an autowiring annotation.
    */
   public TenantDirectService(TenantService tenantService,
                             TenantResolver tenantResolver,
                             TenantManageService tenantManageService,
                             AdminUserAuthenticationService userAuthenticationService,
                             GatewayTokenAuthenticationService gatewayTokenAuthenticationService,
                             AdminUserManageService adminUserManageService,
                             ContractManageService contractManageService,
                             CustomOptionManageService customOptionManageService,
                             DataTransferManageService dataTransferManageService,
                             ApiSecurityManageService apiSecurityManageService,
                             AdminSecurityManagerService adminSecurityManagerService) {
      this.tenantService = tenantService;
      this.tenantResolver = tenantResolver;
      this.tenantManageService = tenantManageService;
      this.userAuthenticationService = userAuthenticationService;
      this.gatewayTokenAuthenticationService = gatewayTokenAuthenticationService;
      this.adminUserManageService = adminUserManageService;
      this.contractManageService = contractManageService;
      this.customOptionManageService = customOptionManageService;
      this.dataTransferManageService = dataTransferManageService;
      this.apiSecurityManageService = apiSecurityManageService;
      this.adminSecurityManagerService = adminSecurityManagerService;
   }

   @Override
   public TenantDTO findTenantByAlias(String alias) {
      // The readonly lookup returns null when no tenant matches the alias, which drives the null
      // result below.
      Tenant tenant = this.tenantService.findReadonlyTenantByAlias(alias);
      // The list is built before the null check; a tenant with no sites yields an empty list, not
      // null.
      List<SiteDTO> dtos = new ArrayList<>();
      if (tenant != null) {
         for (Site site : tenant.getSites()) {
            // Each Site entity is converted with the flag set to false; the resulting DTOs are in
            // the same order as getSites returns them.
            dtos.add(TenantServiceHelper.buildSite(site, false));
         }
      }

      // Only the id, name, description, default flag and converted sites are copied into the DTO;
      // other tenant fields are not carried over.
      return tenant == null
            ? null
            : new TenantDTO()
            .withId(tenant.getId())
            .withName(tenant.getName())
            .withDescription(tenant.getDescription())
            .withDefaultTenant(tenant.isDefaultTenant())
            .withSites(dtos);
   }

   @Override
   public boolean validateTenant(String tenantAlias) {
      // Existence is judged through the full lookup and conversion, so the result is true exactly
      // when findTenantByAlias would return a DTO.
      TenantDTO tenant = this.findTenantByAlias(tenantAlias);
      return tenant != null;
   }

   @Override
   public SiteAwareDTO resolveSiteAware(String domain, int port) {
      try {
         // Only TenantServiceException is caught; it is printed to standard error and turned into
         // null, so a caller cannot tell a resolution failure from an unknown domain and port.
         // Other runtime exceptions still propagate.
         return this.tenantResolver.resolveSiteAware(domain, port);
      } catch (TenantServiceException e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public ResponseListWrapper<TenantDTO, TenantSearchForm> getTenantList(TenantSearchForm searchForm) {
      // The wrapper in the body carries both the result page and the search form; when the
      // response has no body, any error it holds is dropped and null is returned.
      ResponseListData<TenantDTO, TenantSearchForm> response = this.tenantManageService.searchTenants(searchForm);
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public Long createTenant(TenantForm tenantForm) {
      // The Long is whatever the manage service places in the response data; null means no body
      // came back.
      ResponseData<Long> response = this.tenantManageService.createTenant(tenantForm);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public TenantDTO getTenant(Long id) {
      // A missing tenant and a failed lookup both reach the caller as null.
      ResponseData<TenantDTO> response = this.tenantManageService.retrieveTenantById(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean updateTenant(Long id, TenantForm tenantForm) {
      // Returns the service's Boolean unchanged, so the result can be true, false or null when
      // there was no body.
      ResponseData<Boolean> response = this.tenantManageService.updateTenant(id, tenantForm);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deleteTenant(Long id) {
      // Same unwrap as update; false from the service and null from an empty response mean
      // different things.
      ResponseData<Boolean> response = this.tenantManageService.deleteTenant(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Long addSite(Long tenantId, SiteForm form) {
      // The site is created under the given tenant id; the form is passed on unchanged.
      ResponseData<Long> response = this.tenantManageService.createSite(tenantId, form);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ResponseListWrapper<SiteDTO, SiteSearchForm> getSiteList(SiteSearchForm searchForm) {
      // Follows the same rule as getTenantList: no body gives null, not an empty wrapper.
      ResponseListData<SiteDTO, SiteSearchForm> response = this.tenantManageService.searchSites(searchForm);
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public SiteDTO getSite(String tenantAlias, Long siteId) {
      // The site is fetched by siteId alone; the tenant alias is not forwarded to the service.
      ResponseData<SiteDTO> response = this.tenantManageService.getSite(siteId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean updateSite(Long tenantId, Long siteId, SiteForm siteForm) {
      // Path ids and the form's alias, default flag, name, description and URLs are copied into a
      // SiteUpdateForm; a null siteForm fails here with a NullPointerException before the service
      // is called.
      SiteUpdateForm siteUpdateForm = new SiteUpdateForm()
            .withTenantId(tenantId)
            .withSiteId(siteId)
            .withAlias(siteForm.getAlias())
            .withDefaultSite(siteForm.getDefaultSite())
            .withName(siteForm.getName())
            .withDescription(siteForm.getDescription())
            .withUrls(siteForm.getUrls());
      ResponseData<Boolean> response = this.tenantManageService.updateSite(siteUpdateForm);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deleteSite(Long tenantId, Long siteId) {
      // Both ids go to the service, which receives tenant and site together.
      ResponseData<Boolean> response = this.tenantManageService.deleteSite(tenantId, siteId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Token authorize(AuthenticationRequest request) {
      // The token request has the login name and password, an empty authority list, the site type,
      // null in the fifth position, then tenant and site aliases; the fresh ArrayList means no
      // authorities are supplied up front.
      PlatformAuthenticationToken tokenRequest =
            new PlatformAuthenticationToken(request.getLoginName(), request.getPassword(), new ArrayList<>(),
                  request.getSiteType(), null, request.getTenantAlias(), request.getSiteAlias());
      // Rejected credentials surface as null only if the service returns an empty response; an
      // exception from the service is not caught here.
      ResponseData<Token> response = this.gatewayTokenAuthenticationService.createAccessToken(tokenRequest);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Token refreshToken(TokenRefreshRequest request) {
      // Both the current access token and the refresh token are passed; the new Token, if any, is
      // unwrapped from the response.
      ResponseData<Token> response = this.gatewayTokenAuthenticationService.refreshToken(request.getAccessToken(), request.getRefreshToken());
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public String signout(TokenExpireRequest request) {
      // signOut has no return value, so success is inferred from it completing without exception.
      try {
         this.gatewayTokenAuthenticationService.signOut(request.getAccessToken());

         return "Success";
      } catch (PlatformSecurityException e) {
         // Only PlatformSecurityException maps to "Fail"; other exceptions propagate to the
         // caller.
         return "Fail";
      }
   }

   @Override
   public AuthenticationResponse requestRegister(AdminUserCreateForm request) {
      // Any Exception, checked or not, is printed and turned into null, so registration failures
      // carry no detail to the caller.
      try {
         return this.userAuthenticationService.requestRegister(request);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public ResponseListWrapper<AdminUserDTO, AdminUserSearchForm> searchUser(AdminUserSearchForm form) {
      // The wrapper holds the user page and the search form as the service built them.
      ResponseListData<AdminUserDTO, AdminUserSearchForm> response = this.adminUserManageService.searchUser(form);
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public AdminUserDTO createUser(AdminUserCreateForm request) {
      // The created user's DTO is returned as the service produced it.
      ResponseData<AdminUserDTO> response = this.adminUserManageService.createUser(request);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public AdminUserDTO findAdminUserById(String id) {
      ResponseData<AdminUserDTO> result = this.adminUserManageService.retrieveUser(id);
      // Unlike most methods, this checks the error flag rather than hasBody; on error the message
      // is logged and null returned, otherwise the body's data is returned.
      if (result.isError()) {
         log.warn(result.getError().getMessage());
         return null;
      } else {
         return result.getBody().getData();
      }
   }

   @Override
   public AdminUserDTO updateUser(String id, AdminUserUpdateForm form) {
      // The path id overwrites any id in the form, and the caller's form object is mutated before
      // it is forwarded.
      form.setId(id);
      ResponseData<AdminUserDTO> response = this.adminUserManageService.updateUser(form);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deleteUser(String id) {
      // Deletion outcome is the service's Boolean; null means no body was returned.
      ResponseData<Boolean> response = this.adminUserManageService.deleteUser(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean allowIpAddress(String id, String ipAddress) {
      // The address string is forwarded as given, with no format check here.
      ResponseData<Boolean> response = this.adminUserManageService.allowIpAddress(id, ipAddress);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean removeAllowIpAddress(String id, String ipAddress) {
      // Removal uses the same user id and address pairing as allowIpAddress.
      ResponseData<Boolean> response = this.adminUserManageService.removeAllowIpAddress(id, ipAddress);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean addRole(String id, Long roleId) {
      // Links the role with roleId to the user with the given id.
      ResponseData<Boolean> response = this.adminUserManageService.addRole(id, roleId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean removeRole(String id, Long roleId) {
      // Unlinks that role from the user; the result is the service's Boolean.
      ResponseData<Boolean> response = this.adminUserManageService.removeRole(id, roleId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean removeProfile(String id) {
      // Forwards to the service's deleteProfile operation for the user id.
      ResponseData<Boolean> response = this.adminUserManageService.deleteProfile(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public SiteAwareDTO resolveApiKey(String apiKey) {
      // Returns the site context tied to the key, or null when the response has no body, for
      // example when the key is not resolved.
      ResponseData<SiteAwareDTO> response = this.apiSecurityManageService.resolveApiKey(apiKey);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ResponseListWrapper<ApiKeyDTO, ApiKeySearchForm> searchApiKey(ApiKeySearchForm form) {
      // Search results and form come back together in the wrapper.
      ResponseListData<ApiKeyDTO, ApiKeySearchForm> response = this.apiSecurityManageService.searchApiKey(form);
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public ApiKeyDTO createApiKey(ApiKeyCreateForm request) {
      // The returned DTO is the created key as the service reports it.
      ResponseData<ApiKeyDTO> response = this.apiSecurityManageService.createApiKey(request);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ApiKeyDTO retrieveApiKey(String id) {
      // Looks the key up by id; null when no body.
      ResponseData<ApiKeyDTO> response = this.apiSecurityManageService.retrieveApiKey(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ApiKeyDTO updateApiKey(String apiKey, ApiKeyUpdateForm form) {
      // The key string identifies the entry and the form carries the changes; both go to the
      // service unchanged.
      ResponseData<ApiKeyDTO> response = this.apiSecurityManageService.updateApiKey(apiKey, form);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deleteApiKey(String apiKey) {
      // Deletion is keyed by the API key string.
      ResponseData<Boolean> response = this.apiSecurityManageService.deleteApiKey(apiKey);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ApiKeyPermission getApiKeyPermissions(String apiKey) {
      // Returns the permissions the service associates with the key.
      ResponseData<ApiKeyPermission> response = this.apiSecurityManageService.getApiKeyPermissions(apiKey);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ResponseListWrapper<ApiRoleDTO, DefaultSearchForm> getAllAPiRoles() {
      // Takes no search form; the wrapper's form type is DefaultSearchForm.
      ResponseListData<ApiRoleDTO, DefaultSearchForm> response = this.apiSecurityManageService.getAllApiRoles();
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public ApiRoleDTO findApiRoleByRole(String roleString) {
      // Looks the role up by its role string rather than by numeric id.
      ResponseData<ApiRoleDTO> response = this.apiSecurityManageService.findApiRoleByRole(roleString);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ApiRoleDTO createApiRole(CreateApiRole createApiRole) {
      // The created role's DTO is unwrapped from the response.
      ResponseData<ApiRoleDTO> response = this.apiSecurityManageService.createApiRole(createApiRole);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean createOrUpdateApiPermissions(CreateSecuredApiRequest request) {
      // One request either creates or updates permissions; the Boolean comes from the service.
      ResponseData<Boolean> response = this.apiSecurityManageService.createOrUpdateApiPermissions(request);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ApiRoleDTO getEntireApiPermissions() {
      // Returns all API permissions, grouped in one ApiRoleDTO, as the service builds them.
      ResponseData<ApiRoleDTO> response = this.apiSecurityManageService.getEntireApiPermissions();
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ResponseListWrapper<ContractDTO, ContractSearchForm> searchContracts(ContractSearchForm contractSearchForm) {
      ResponseListData<ContractDTO, ContractSearchForm> response =
            this.contractManageService.searchContracts(contractSearchForm);

      // On error a new wrapper is built that carries the original search form and the error, so
      // the caller gets the reason instead of null.
      if (response.isError()) {
         ResponseListWrapper<ContractDTO, ContractSearchForm> result = new ResponseListWrapper<>();
         result.setSearchForm(contractSearchForm);
         result.setError(response.getError());
         return result;
      } else {
         // Without an error, the body wrapper is returned as is, which may be null if the service
         // set no body.
         return response.getBody();
      }
   }

   @Override
   public CustomOptionDTO createCustomOption(CustomOptionCreateForm form, boolean systemOption) {
      ResponseData<CustomOptionDTO> response;
      // The flag selects the service method: true creates a system option, false a regular one;
      // the same form is used either way.
      if (systemOption) {
         response = this.customOptionManageService.createSystemOption(form);
      } else {
         response = this.customOptionManageService.create(form);
      }
      // Data is read straight from the response here, not through getBody as in the other methods.
      return response.hasBody()
            ? response.getData()
            : null;
   }

   @Override
   public ContractDTO findContractByAlias(String tenantAlias, String alias) {
      ResponseData<ContractDTO> response = this.contractManageService.findContractByAlias(tenantAlias, alias);
      // When there is no error and a body exists, the data is returned at once.
      if (!response.isError() && response.hasBody()) {
         return response.getBody().getData();
      }

      // Reached on error or with no body: data is still returned if a body exists, so the overall
      // result is the body's data whenever a body is present and null otherwise.
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public DataExportDTO createDataExport(DataExportDTO dto) {
      // Export creation is forwarded with the caller's DTO unchanged.
      ResponseData<DataExportDTO> response = this.dataTransferManageService.createDataExport(dto);
      // Follows the same two-step unwrap as findContractByAlias: any body yields its data,
      // whatever the error flag.
      if (!response.isError() && response.hasBody()) {
         return response.getBody().getData();
      }

      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public DataTransferDTO createDataImport(DataTransferDTO dto) {
      // Import creation uses the same unwrap rule as export creation.
      ResponseData<DataTransferDTO> response = this.dataTransferManageService.createDataImport(dto);
      if (!response.isError() && response.hasBody()) {
         return response.getBody().getData();
      }

      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public ResponseListWrapper<RoleDTO, RoleSearchForm> getRoles(RoleSearchForm searchForm) {
      // The role page and search form are returned together in the wrapper.
      ResponseListData<RoleDTO, RoleSearchForm> response = this.adminSecurityManagerService.getRoles(searchForm);
      return response.hasBody()
            ? response.getBody()
            : null;
   }

   @Override
   public RoleDTO findRole(Long id) {
      // Looks a role up by numeric id; null when no body.
      ResponseData<RoleDTO> response = this.adminSecurityManagerService.findRole(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public RoleDTO createRole(RoleCreateForm form) {
      // The created role is returned as the service reports it.
      ResponseData<RoleDTO> response = this.adminSecurityManagerService.createRole(form);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public RoleDTO updateRole(Long id, RoleUpdateForm form) {
      // As with updateUser, the path id overwrites the form's id and mutates the caller's form.
      form.setId(id);
      ResponseData<RoleDTO> response = this.adminSecurityManagerService.updateRole(form);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deleteRole(Long id) {
      // Deletion outcome is the service's Boolean or null.
      ResponseData<Boolean> response = this.adminSecurityManagerService.deleteRole(id);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean addPermission(Long id, Long permissionId) {
      // The first argument is the role id and the second the permission id to attach.
      ResponseData<Boolean> response = this.adminSecurityManagerService.addPermission(id, permissionId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deletePermission(Long id, Long permissionId) {
      // This overload detaches a permission by numeric ids.
      ResponseData<Boolean> response = this.adminSecurityManagerService.deletePermission(id, permissionId);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }

   @Override
   public Boolean deletePermission(String permission) {
      // This overload removes a permission named by its string; the service decides what that
      // covers.
      ResponseData<Boolean> response = this.adminSecurityManagerService.deletePermission(permission);
      return response.hasBody()
            ? response.getBody().getData()
            : null;
   }
}
