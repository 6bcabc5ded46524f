/*
 * Persistence and lookup contract used by TenantManageServiceImpl. The callers shown treat a null
 * from getById, findTenantByAlias, findReadonlyTenantByAlias and findSiteByTenantIdAndSiteId as
 * not found. The manage service uses getDefaultTenant to clear the previous default tenant.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.SiteAuthProvider;
import io.lanrara.tenant.domain.Tenant;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface TenantService {
    Tenant getDefaultTenant();

    Tenant getById(Long id);

    Tenant findTenantByAlias(String alias);

    /**
     * Used where only existence or a DTO is needed: createTenantIfAbsent and
     * retrieveTenantByAlias.
     */
    Tenant findReadonlyTenantByAlias(String alias);

    Tenant save(Tenant tenant);

    void delete(Tenant tenant);

    Page<Site> getSites(SiteSearchForm searchForm);

    Site getSiteById(Long siteId);

    Site getDefaultSite() throws TenantServiceException;

    Site getDefaultSite(Long tenantId) throws TenantServiceException;

    Site getDefaultSite(Tenant tenant) throws TenantServiceException;

    List<Site> getSites(Long tenantId);

    Site findSiteByTenantIdAndAlias(Long tenantId, String siteAlias);

    /**
     * getSite calls this with a null tenant id.
     */
    Site findSiteByTenantIdAndSiteId(Long tenantId, Long siteId);

    Site findSiteByTenantAliasAndSiteAlias(String tenantAlias, String siteAlias);

    Page<Tenant> getTenants(TenantSearchForm searchForm);

    Page<SiteAuthProvider> getSiteAuthProviders(DefaultSearchForm searchForm);

    /**
     * The result is passed straight into the response by the manage service.
     */
    boolean deleteSiteAuthProviders(Long... siteAuthIds);

    Optional<SiteAuthProvider> findSiteAuthProviderById(Long siteAuthId);

    SiteAuthProvider save(SiteAuthProvider siteAuthProvider);
}
