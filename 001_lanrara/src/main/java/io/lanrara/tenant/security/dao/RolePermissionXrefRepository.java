/*
 * Reads the links between roles and permissions, starting from either side.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.domain.RolePermissionXref;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface RolePermissionXrefRepository extends SimpleSearchRepository<RolePermissionXref, Long> {

	/**
	 * Every role link of the permission.
	 */
	@Query("select xref from RolePermissionXref xref where xref.permission.id = :id")
	List<RolePermissionXref> getRolePermissionXrefByPermissionId(Long id);

	/**
	 * "distinct" makes a role that is linked to the permission by several rows appear only once.
	 */
	@Query("select distinct xref.role from RolePermissionXref xref where xref.permission.id = :permissionId")
	List<Role> getMappedRoles(Long permissionId);

	/**
	 * This query has no "distinct", so two link rows for the same pair return the permission
	 * twice.
	 */
	@Query("select xref.permission from RolePermissionXref xref where xref.role.id = :roleId")
	List<Permission> getMappedPermissions(Long roleId);

	/**
	 * Returns the link rows themselves rather than the permissions, so the caller gets each link's
	 * own id.
	 */
	@Query("select xref from RolePermissionXref xref where xref.role.id = :roleId")
	List<RolePermissionXref> getRolePermissionXrefByRoleId(Long roleId);
}
