/*
 * Spring Data repository for tenants: getTenantByDefaultTenant is derived from its name, while
 * findTenantByAlias uses explicit JPQL.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.Tenant;

import org.springframework.data.jpa.repository.Query;

public interface TenantRepository extends SimpleSearchRepository<Tenant, Long> {

    /**
     * Single result: returns null when nothing matches and fails if several tenants match.
     */
    Tenant getTenantByDefaultTenant(boolean defaultTenant);

    @Query("select t from Tenant t where t.alias = :alias ")
    Tenant findTenantByAlias(String alias);

}
