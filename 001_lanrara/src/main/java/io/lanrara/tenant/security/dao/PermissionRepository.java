/*
 * Repository for Permission entities, with lookups by name and by type.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface PermissionRepository extends SimpleSearchRepository<Permission, Long> {

	/**
	 * Matches the name exactly and returns a list, so every permission with that name comes back,
	 * and an unknown name gives an empty list.
	 */
	List<Permission> getPermissionByName(String name);

	List<Permission> getPermissionsByPermissionTypeOrderByNameDesc(PermissionType permissionType);

	/**
	 * Counts the permissions of one type in the database and returns the count as an int.
	 */
	@Query("select COUNT(p) from Permission p where p.permissionType = :permissionType")
	int getAllPermissionCount(PermissionType permissionType);
}
