/*
 * Queries the links between admin users and roles, most of them filtered by role id.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;

public interface AdminUserRoleXrefRepository extends SimpleSearchRepository<AdminUserRoleXref, Long> {

	@Query("select xref from AdminUserRoleXref xref where xref.role.id = :roleId")
	List<AdminUserRoleXref> getAdminUserRoleXrefsByRoleId(Long roleId);

	/**
	 * Counts the links in the database, so a caller learns how many users hold a role without
	 * loading the link rows.
	 */
	@Query("select count(xref) from AdminUserRoleXref xref where xref.role.id = :roleId")
	int getCountMappedRoleToAdminUser(Long roleId);

	@Query("select xref from AdminUserRoleXref  xref where xref.role.id = :roleId")
	List<AdminUserRoleXref> getMappedRoleToAdminUser(Long roleId);

	/**
	 * Uses the same query as the list version above but returns one page, so a caller can walk a
	 * large set of users in slices.
	 */
	@Query("select xref from AdminUserRoleXref  xref where xref.role.id = :roleId")
	Page<AdminUserRoleXref> getMappedRoleToAdminUser(Long roleId, Pageable pageable);

	/**
	 * Limits one user's links to the given roles. A role the user does not hold produces no row.
	 */
	@Query("select xref from AdminUserRoleXref xref where xref.adminUser.id = :id and xref.role.id in :roleIds")
	List<AdminUserRoleXref> getAdminUserRoleXrefs(String id, List<Long> roleIds);

}
