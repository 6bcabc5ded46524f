package io.lanrara.tenant.service;

import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.Tenant;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.List;

import org.hibernate.search.engine.search.query.SearchResult;
import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.session.SearchSession;
import org.springframework.stereotype.Service;

/**
 * Full-text lookups through Hibernate Search, using the container-managed EntityManager.
 */
@Service("rcmTenantSearchService")
public class TenantSearchService {
    @PersistenceContext
    protected EntityManager entityManager;

    /**
     * Url을 사용하여 Tenant 검색(Full text 검색/LIKE)
     *
     * @param urls      URL
     * @param fetchSize 가져올 결과 수
     * @return 검색결과
     */
    public SearchResult<Tenant> searchTenantByUrls(List<String> urls, Integer fetchSize) {
        SearchSession searchSession = Search.session(entityManager);
        return searchSession.search(Tenant.class)
                .where(f -> f.bool(b -> {
                    for (String url : urls) {
                        // Each URL is a should clause, so a hit needs to match at least one of
                        // them. Results come in relevance order, and fetchSize caps how many are
                        // returned.
                        b.should(f.match().field("adminUrlList").matching(url));
                    }
                })).fetch(fetchSize);
    }

    /**
     * Url을 사용하여 Site 검색(Full text 검색/LIKE)
     *
     * @param urls      URL
     * @param fetchSize 가져올 결과 수
     * @return 검색결과
     */
    public SearchResult<Site> searchSiteByUrls(List<String> urls, Integer fetchSize) {
        SearchSession searchSession = Search.session(entityManager);
        return searchSession.search(Site.class)
                .where(f -> f.bool(b -> {
                    for (String url : urls) {
                        // Same query shape as searchTenantByUrls, run against Site's urlList
                        // field.
                        b.should(f.match().field("urlList").matching(url));
                    }
                })).fetch(fetchSize);
    }
}
