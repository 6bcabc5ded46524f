/*
 * Handles tenant, site and contract requests under /tenant for TenantEndpoint, passing each one to
 * TenantManageService, ContractManageService or TenantResolver. Most handlers return the
 * ResponseData the service builds unchanged. Only resolveSiteAware wraps its own errors. Tenant
 * and site management routes require ROLE_ADMIN through @Secured. resolveSiteAware,
 * findTenantByAlias and the contract routes carry no role annotation in this class.
 * resolveSiteAware and findTenantByAlias have no mapping annotation here, so any route they have
 * is declared on TenantEndpoint.
 */
package io.lanrara.tenant.controller;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.tenant.TenantEndpoint;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.SiteUpdateForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.service.ContractManageService;
import io.lanrara.tenant.service.TenantManageService;
import io.lanrara.tenant.service.TenantResolver;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tenant")
@ConditionalExcludeScan
public class TenantController implements TenantEndpoint {

    private static final Logger log = LoggerFactory.getLogger(TenantController.class);

    private final TenantManageService tenantManageService;
    private final ContractManageService contractManageService;

    private final static String ROLE_ADMIN = "ROLE_ADMIN";
    private final TenantResolver tenantResolver;

    public TenantController(
            TenantManageService tenantManageService,
            ContractManageService contractManageService,
            TenantResolver tenantResolver) {
        this.tenantManageService = tenantManageService;
        this.contractManageService = contractManageService;
        this.tenantResolver =  tenantResolver;
    }

    @Override
    public ResponseData<SiteAwareDTO> resolveSiteAware(@RequestParam String domain, @RequestParam int port) {
        ResponseData<SiteAwareDTO> result;

        // Any exception from the resolver becomes a response with null data and an ErrorDTO, so
        // callers always get a ResponseData back.
        try {
            SiteAwareDTO dto = tenantResolver.resolveSiteAware(domain, port);
            result = ResponseHelper.result(dto);
        }  catch(Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        return result;
    }

    @Override
    public ResponseData<TenantDTO> findTenantByAlias(@PathVariable("alias") String alias) {
        // The path variable is named explicitly, so binding does not depend on parameter names
        // being kept at compile time.
        return tenantManageService.retrieveTenantByAlias(alias);
    }



    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(method = RequestMethod.GET)
    public ResponseListData<TenantDTO, TenantSearchForm> getTenantList(@RequestBody TenantSearchForm searchForm) {
        // The search criteria come from the body of a GET request.
        return tenantManageService.searchTenants(searchForm);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<Long> createTenant(@Valid @RequestBody TenantForm tenantForm) {
        // The returned ResponseData carries a Long produced by the service.
        return tenantManageService.createTenant(tenantForm);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public ResponseData<TenantDTO> getTenant(@PathVariable Long id) {
        return tenantManageService.retrieveTenantById(id);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT)
    public ResponseData<Boolean> updateTenant(@PathVariable Long id, @Valid @RequestBody TenantForm tenantForm) {
        return tenantManageService.updateTenant(id, tenantForm);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseData<Boolean> deleteTenant(@PathVariable Long id) {
        return tenantManageService.deleteTenant(id);
    }


    // site management

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{tenantId}/site", method = RequestMethod.POST)
    public ResponseData<Long> addSite(@PathVariable Long tenantId,
                                                @Valid @RequestBody SiteForm form) {
        // The owning tenant comes from the path; the rest of the site comes from the form.
        return tenantManageService.createSite(tenantId, form);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/sites" , method = RequestMethod.GET)
    public ResponseListData<SiteDTO, SiteSearchForm> getSiteList(@RequestBody SiteSearchForm searchForm) {
        return tenantManageService.searchSites(searchForm);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{tenantAlias}/site/{siteId}" , method = RequestMethod.GET)
    public ResponseData<SiteDTO> getSite(@PathVariable String tenantAlias, @PathVariable Long siteId) {
        return tenantManageService.getSite(siteId);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{tenantId}/site/{siteId}" , method = RequestMethod.PUT)
    public ResponseData<Boolean> updateSite(@PathVariable Long tenantId, @PathVariable Long siteId, @Valid @RequestBody SiteForm siteForm) {
        // The tenant and site ids come from the path. Only the alias, default flag, name,
        // description and urls are copied from the body, so other form data is not forwarded.
        SiteUpdateForm siteUpdateForm = new SiteUpdateForm()
                .withTenantId(tenantId)
                .withSiteId(siteId)
                .withAlias(siteForm.getAlias())
                .withDefaultSite(siteForm.getDefaultSite())
                .withName(siteForm.getName())
                .withDescription(siteForm.getDescription())
                .withUrls(siteForm.getUrls());


        return tenantManageService.updateSite(siteUpdateForm);
    }

    @Override
    @Secured({ROLE_ADMIN})
    @RequestMapping(value = "/{tenantId}/site/{siteId}" , method = RequestMethod.DELETE)
    public ResponseData<Boolean> deleteSite(@PathVariable Long tenantId, @PathVariable Long siteId) {
        // Both the tenant id and the site id are passed on to the service.
        return tenantManageService.deleteSite(tenantId, siteId);

    }




    // contract

    @Override
    @GetMapping("/contract/{tenantAlias}/{alias}")
    public ResponseData<ContractDTO> findContractByAlias(@PathVariable String tenantAlias,
                                                         @PathVariable String alias) {
        // Looks up a contract by the tenant alias and the contract alias together.
        return contractManageService.findContractByAlias(tenantAlias, alias);
    }

    @RequestMapping("/contract")
    public ResponseEntity<ResponseListWrapper<ContractDTO, ContractSearchForm>> searchContracts(ContractSearchForm contractSearchForm) {
        // Returns the service's ResponseEntity as is, so the service controls the status and
        // headers.
        return this.contractManageService.searchContracts(contractSearchForm);
    }

}
