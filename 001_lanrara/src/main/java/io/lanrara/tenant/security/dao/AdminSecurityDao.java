/*
 * Groups the role, permission and role-permission link repositories into one Spring bean named
 * "rcmAdminSecurityDao", so callers inject one object and reach each repository through its
 * getter.
 */
package io.lanrara.tenant.security.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmAdminSecurityDao")
public class AdminSecurityDao {

	private final RoleRepository roleRepository;
	private final PermissionRepository permissionRepository;
	/**
	 * Backs the links between roles and permissions.
	 */
	private final RolePermissionXrefRepository xrefRepository;

	public AdminSecurityDao(RoleRepository roleRepository, PermissionRepository permissionRepository, RolePermissionXrefRepository xrefRepository) {
		this.roleRepository = roleRepository;
		this.permissionRepository = permissionRepository;
		this.xrefRepository = xrefRepository;
	}

	public RoleRepository getRoleRepository() {
		return roleRepository;
	}

	public PermissionRepository getPermissionRepository() {
		return permissionRepository;
	}

	public RolePermissionXrefRepository getXrefRepository() {
		return xrefRepository;
	}
}
