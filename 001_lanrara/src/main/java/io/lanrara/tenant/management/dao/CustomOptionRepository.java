package io.lanrara.tenant.management.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.management.domain.CustomOption;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface CustomOptionRepository extends SimpleSearchRepository<CustomOption, Long> {

    /**
     * Single-result query for the option of one tenant. A null tenant alias never matches here;
     * system options are found through findSystemOptionByAlias.
     */
    @Query("select o from CustomOption o where o.tenantAlias = :tenantAlias and o.alias = :alias")
    CustomOption findCustomOptionByAlias(final String tenantAlias, final String alias);

    /**
     * Single-result query for the system option, the one without a tenant alias.
     */
    @Query("select o from CustomOption o where o.tenantAlias is null and o.alias = :alias")
    CustomOption findSystemOptionByAlias(final String alias);

    /**
     * Every option with this alias, of any tenant or none.
     */
    @Query("select o from CustomOption o where o.alias = :alias")
    List<CustomOption> findAllByAlias(final String alias);

}
