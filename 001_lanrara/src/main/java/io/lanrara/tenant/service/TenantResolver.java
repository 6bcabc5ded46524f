/*
 * Maps a request's domain and port to a SiteAwareDTO holding a tenant alias and, when a site
 * matched, a site alias. resolveSiteAware first searches tenant admin URLs, then site URLs, then
 * falls back to the default site from TenantServiceHelper. It throws SITE_NOT_FOUND only when none
 * of these yields a result. Each result is put into a static local cache keyed domain:port, which
 * getCache creates on first use. Within this class the cache is written but never read.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.Tenant;

import java.util.List;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.search.engine.search.query.SearchResult;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmSiteResolver")
public class TenantResolver {

    private final TenantSearchService tenantSearchService;

    /**
     * Static, so every instance shares one cache. It is assigned only inside getCache.
     */
    private static Cache<String, SiteAwareDTO> cache;

    public TenantResolver(TenantSearchService tenantSearchService) {
        this.tenantSearchService = tenantSearchService;
    }

    protected Cache<String, SiteAwareDTO> getCache() {
        if (cache == null) {
            cache = LocalCacheHelper.getCache(String.class, SiteAwareDTO.class, "site-aware", 2592000, 1000);
        }
        return cache;
    }

    /**
     * 도메인과 포트정보로 SiteAware 정보를 조회한다.
     *
     * @param domain 도메인
     * @param port   포트
     * @return SiteAware 정보
     * @throws TenantServiceException 테넌트 서비스 예외
     */
    // The searches go through the shared EntityManager, which needs a transaction also for
    // in-process callers outside a request.
    @Transactional(readOnly = true)
    public SiteAwareDTO resolveSiteAware(String domain, int port) throws TenantServiceException {
        // Both the bare domain and the domain with port are search candidates, so port 8080 gives
        // d and d:8080. A fetch size of 1 keeps only the first hit.
        List<String> urls = List.of(domain, domain + ":" + port);
        SearchResult<Tenant> result = tenantSearchService.searchTenantByUrls(urls, 1);
        List<Tenant> tenants = result.hits();
        SiteAwareDTO dto;
        if (CollectionUtils.isNotEmpty(tenants)) {
            Tenant tenant = tenants.get(0);
            // A tenant admin URL match resolves to the tenant alone, with a null site alias.
            dto = new SiteAwareDTO(tenant.getAlias(), null);
        } else {
            SearchResult<Site> siteResult = tenantSearchService.searchSiteByUrls(urls, 1);
            List<Site> sites = siteResult.hits();
            Site site;
            if (CollectionUtils.isEmpty(sites)) {
                // No tenant or site URL matched, so the default site is used.
                site = TenantServiceHelper.getDefaultSite();
                if (site == null) throw new TenantServiceException(TenantServiceErrorType.SITE_NOT_FOUND);
            } else {
                site = sites.get(0);
            }
            // The aliases of the site and of the tenant that owns it.
            dto = buildSiteAwareDTO(site);
        }
        putSiteAwareCache(domain, port, dto);
        return dto;
    }


    private SiteAwareDTO buildSiteAwareDTO(Site site) {
        String siteAlias = site.getAlias();
        String tenantAlias = site.getTenant().getAlias();
        return new SiteAwareDTO(tenantAlias, siteAlias);
    }

    /**
     * Same format as the second URL candidate built in resolveSiteAware.
     */
    private String buildCacheKey(String domain, int port) {
        return domain + ":" + port;
    }

    private void putSiteAwareCache(String domain, int port, SiteAwareDTO siteAwareDTO) {
        getCache().put(buildCacheKey(domain, port), siteAwareDTO);
    }

}
