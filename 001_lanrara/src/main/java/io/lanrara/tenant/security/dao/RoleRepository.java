/*
 * Repository for Role entities keyed by Long.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.Role;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface RoleRepository extends SimpleSearchRepository<Role, Long> {

	/**
	 * Matches the name exactly and returns null when no role has it.
	 */
	Role findRoleByName(String name);

	/**
	 * Selects only the roles whose adminRole flag is true, and names the entity by its fully
	 * qualified class.
	 */
	@Query("select role from io.lanrara.tenant.security.domain.Role role where role.adminRole = true")
	List<Role> getAdminRoles();
}
