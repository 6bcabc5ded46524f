/*
 * Spring Data repository for sites, with lookups scoped to a tenant by the tenant's id or alias.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.Tenant;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface SiteRepository extends SimpleSearchRepository<Site, Long> {

    /**
     * Query derived from the method name. It returns null when no site matches and fails if
     * several match, for example two default sites in one tenant.
     */
    Site getSiteByDefaultSiteAndTenant(boolean defaultSite, Tenant tenant);

    @Query("select s from Site s where s.tenant.id = :tenantId")
    List<Site> getSitesByTenantId(Long tenantId);

    @Query("select s from Site s where s.tenant.id = :tenantId and s.alias = :siteAlias")
    Site getSiteByTenantIdAndAlias(Long tenantId, String siteAlias);

    @Query("select s from Site s where s.tenant.id = :tenantId and s.id = :siteId")
    Site findSiteByTenantIdAndSiteId(Long tenantId, Long siteId);

    /**
     * Joins through the tenant, so the site alias is matched only within the tenant whose alias is
     * given.
     */
    @Query("select s from Site s where s.tenant.alias = :tenantAlias and s.alias = :siteAlias")
    Site findSiteByTenantAliasAndSiteAlias(String tenantAlias, String siteAlias);


}
