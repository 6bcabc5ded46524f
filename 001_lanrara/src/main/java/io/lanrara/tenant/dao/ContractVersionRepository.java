/*
 * Spring Data repository for ContractVersion with Long ids and no added queries.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.ContractVersion;

public interface ContractVersionRepository extends SimpleSearchRepository<ContractVersion, Long> {

}
