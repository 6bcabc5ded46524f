/*
 * Repository for AdminUserLoginTrace rows keyed by Long, with no queries beyond the inherited
 * ones.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUserLoginTrace;

public interface AdminUserLoginTraceRepository extends SimpleSearchRepository<AdminUserLoginTrace, Long> {
}
