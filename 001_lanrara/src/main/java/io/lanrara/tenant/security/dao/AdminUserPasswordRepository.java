/*
 * Repository for AdminUserPassword rows keyed by Long.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserPassword;

public interface AdminUserPasswordRepository extends SimpleSearchRepository<AdminUserPassword, Long> {
	/**
	 * This derived query filters by user, sorts by id in descending order and keeps only the first
	 * row. It returns the row with the highest id, or null when the user has none.
	 */
	AdminUserPassword findTopByAdminUserEqualsOrderByIdDesc(AdminUser adminUser);
}
