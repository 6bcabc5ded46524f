/*
 * Repository for AdminUserRestriction rows keyed by Long, with no queries beyond the inherited
 * ones.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUserRestriction;

public interface AdminUserRestrictionRepository extends SimpleSearchRepository<AdminUserRestriction, Long> {
}
