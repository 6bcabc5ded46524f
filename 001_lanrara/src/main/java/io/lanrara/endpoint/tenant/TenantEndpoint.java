package io.lanrara.endpoint.tenant;

import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HTTP contract of the tenant service. The implementing controller gives the type-level path
 * (/tenant). Only the two open routes are mapped here; the others are mapped by the controller.
 */
public interface TenantEndpoint {

    /**
     * GET /tenant/resolve?domain=&port=, open to everyone.
     */
    @GetMapping("/resolve")
    ResponseData<SiteAwareDTO> resolveSiteAware(@RequestParam("domain") String domain, @RequestParam("port") int port);

    /**
     * GET /tenant/alias/{alias}, open to everyone.
     */
    @GetMapping("/alias/{alias}")
    ResponseData<TenantDTO> findTenantByAlias(@PathVariable("alias") String alias);

    ResponseListData<TenantDTO, TenantSearchForm> getTenantList(TenantSearchForm searchForm);

    ResponseData<Long> createTenant(TenantForm tenantForm);

    ResponseData<TenantDTO> getTenant(Long id);

    ResponseData<Boolean> updateTenant(Long id, TenantForm tenantForm);

    ResponseData<Boolean> deleteTenant(Long id);

    ResponseData<Long> addSite(Long tenantId, SiteForm form);

    ResponseListData<SiteDTO, SiteSearchForm> getSiteList(SiteSearchForm searchForm);

    ResponseData<SiteDTO> getSite(String tenantAlias, Long siteId);

    ResponseData<Boolean> updateSite(Long tenantId, Long siteId, SiteForm siteForm);

    ResponseData<Boolean> deleteSite(Long tenantId, Long siteId);

    ResponseData<ContractDTO> findContractByAlias(String tenantAlias, String alias);
}
