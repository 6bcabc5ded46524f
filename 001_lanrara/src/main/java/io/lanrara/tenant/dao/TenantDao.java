/*
 * Bundles the tenant, site and site auth provider repositories into one bean named rcmTenantDao.
 * Services get each repository through its getter instead of injecting all three, and the
 * protected fields are also open to subclasses.
 */
package io.lanrara.tenant.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmTenantDao")
public class TenantDao {

    protected final TenantRepository tenantRepository;
    protected final SiteRepository siteRepository;
    protected final SiteAuthProviderRepository authProviderRepository;

    public TenantDao(
            TenantRepository tenantRepository,
            SiteRepository siteRepository,
            SiteAuthProviderRepository authProviderRepository) {

        this.tenantRepository = tenantRepository;
        this.siteRepository = siteRepository;
        this.authProviderRepository = authProviderRepository;
    }

    public TenantRepository getTenantRepository() {
        return tenantRepository;
    }

    public SiteRepository getSiteRepository() {
        return siteRepository;
    }

    public SiteAuthProviderRepository getAuthProviderRepository() {
        return authProviderRepository;
    }
}
