/*
 * Spring Data repository for contracts. Its JPQL lookup returns null when nothing matches and
 * fails if several contracts match.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.Contract;

import org.springframework.data.jpa.repository.Query;

public interface ContractRepository extends SimpleSearchRepository<Contract, Long> {

    @Query("select con from Contract con where con.tenantAlias = :tenantAlias and alias = :alias")
    Contract findByAlias(String tenantAlias, String alias);

}
