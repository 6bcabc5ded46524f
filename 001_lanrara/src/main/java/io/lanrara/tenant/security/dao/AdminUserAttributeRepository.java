/*
 * Reads attribute rows that belong to an admin user.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUserAttribute;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface AdminUserAttributeRepository extends SimpleSearchRepository<AdminUserAttribute, Long> {

	/**
	 * The query matches on both the attribute name and the owning user's id, and it returns an
	 * empty Optional when no row matches.
	 */
	@Query(value = "select attr from AdminUserAttribute attr where attr.name = :name and attr.adminUser.id = :adminUserId")
	Optional<AdminUserAttribute> findAdminUserAttributeByAdminUserIdAndName(String adminUserId, String name);
}
