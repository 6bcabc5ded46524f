/*
 * Bundles five repositories into one Spring bean named "rcmAdminUserDao": admin users plus their
 * role links, restrictions, attributes and passwords. The fields are protected and final, so a
 * subclass can read them directly but nothing can reassign them after construction. Other callers
 * reach each repository through its getter.
 */
package io.lanrara.tenant.security.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmAdminUserDao")
public class AdminUserDao {

	protected final AdminUserRepository repository;
	protected final AdminUserRoleXrefRepository roleXrefRepository;
	protected final AdminUserRestrictionRepository restrictionRepository;
	protected final AdminUserAttributeRepository attributeRepository;
	/**
	 * This table can hold several rows for one user, and its finder returns the row with the
	 * highest id.
	 */
	protected final AdminUserPasswordRepository passwordRepository;


	public AdminUserDao(AdminUserRepository repository,
	                    AdminUserRoleXrefRepository roleXrefRepository,
	                    AdminUserRestrictionRepository restrictionRepository,
	                    AdminUserAttributeRepository attributeRepository,
	                    AdminUserPasswordRepository passwordRepository) {
		this.repository = repository;
		this.roleXrefRepository = roleXrefRepository;
		this.restrictionRepository = restrictionRepository;
		this.attributeRepository = attributeRepository;
		this.passwordRepository = passwordRepository;
	}

	public AdminUserRepository getRepository() {
		return repository;
	}

	public AdminUserRoleXrefRepository getRoleXrefRepository() {
		return roleXrefRepository;
	}

	public AdminUserRestrictionRepository getRestrictionRepository() {
		return restrictionRepository;
	}

	public AdminUserAttributeRepository getAttributeRepository() {
		return attributeRepository;
	}

	public AdminUserPasswordRepository getPasswordRepository() {
		return passwordRepository;
	}
}
