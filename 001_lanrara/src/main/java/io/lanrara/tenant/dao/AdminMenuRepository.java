/*
 * Spring Data repository for AdminMenu with Long ids, adding nothing to SimpleSearchRepository.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.AdminMenu;

public interface AdminMenuRepository extends SimpleSearchRepository<AdminMenu, Long> {
}
