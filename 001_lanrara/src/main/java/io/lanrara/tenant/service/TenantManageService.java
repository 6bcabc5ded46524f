/*
 * Declares tenant, site and site auth provider management as calls that return ResponseData or
 * ResponseListData wrappers, so callers read results and errors from the response instead of
 * catching exceptions. Searches take their own form types and return list wrappers; the auth
 * provider search takes the shared DefaultSearchForm.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.SiteAuthProviderDTO;
import io.lanrara.tenant.data.SiteAuthProviderForm;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.SiteUpdateForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;

public interface TenantManageService {
    ResponseData<Long> createTenant(TenantForm form);
    ResponseData<TenantDTO> retrieveTenantById(Long id);

    ResponseData<Boolean> updateTenant(Long id, TenantForm form);
    ResponseData<Boolean> deActiveTenants(Long... ids);

    ResponseData<Boolean> deleteTenant(Long id);

    /**
     * Two overloads create a site: this one takes the tenant id separately from the form, and the
     * next one takes only the form.
     */
    ResponseData<Long> createSite(Long tenantId, SiteForm form);

    ResponseData<Long> createSite(SiteForm form);

    ResponseData<SiteDTO> getSite(Long id);

    ResponseData<Boolean> updateSite(SiteUpdateForm form);

    /**
     * Deleting sites takes the owning tenant id along with the site ids.
     */
    ResponseData<Boolean> deleteSite(Long tenantId, Long... ids);

    ResponseListData<SiteDTO, SiteSearchForm> searchSites(SiteSearchForm searchForm);

    ResponseListData<TenantDTO, TenantSearchForm> searchTenants(TenantSearchForm searchForm);

    /**
     * Unlike the other methods, returns void, so no response wrapper reports its outcome.
     */
    void createTenantIfAbsent(TenantForm form);

    ResponseData<TenantDTO> retrieveTenantByAlias(String alias);

    ResponseListData<SiteAuthProviderDTO, DefaultSearchForm> searchSiteAuthProviders(DefaultSearchForm searchForm);

    ResponseData<Boolean> deleteSiteAuthProviders(Long... ids);

    ResponseData<SiteAuthProviderDTO> getSiteAuthProvider(Long id);

    ResponseData<SiteAuthProviderDTO> saveSiteAuthProvider(SiteAuthProviderForm form);
}
