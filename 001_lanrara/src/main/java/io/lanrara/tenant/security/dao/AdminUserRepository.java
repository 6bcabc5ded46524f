/*
 * Looks up admin users, which are keyed by a String id, by id, login name, email address, or
 * tenant plus first name and phone. It also reads a user's restriction rows.
 */
package io.lanrara.tenant.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserRestriction;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface AdminUserRepository extends SimpleSearchRepository<AdminUser, String> {

	/**
	 * Returns an empty Optional rather than null when no user has this id.
	 */
	@Query(value = "select adminUser from AdminUser adminUser where adminUser.id = :adminUserId")
	Optional<AdminUser> findAdminUserById(String adminUserId);

	/**
	 * Both sides are lower-cased, so "Admin" and "admin" match. The method returns null when
	 * nothing matches and throws when more than one user matches.
	 */
	@Query(value = "select adminUser from AdminUser adminUser where lower(adminUser.loginName) = lower(:loginName)")
	AdminUser findAdminUserByLoginNameIgnoreCase(String loginName);

	@Query(value = "select adminUser from AdminUser adminUser where lower(adminUser.emailAddress) = lower(:emailAddress)")
	AdminUser findAdminUserByEmailAddressIgnoreCase(String emailAddress);

	@Query("select rest from AdminUserRestriction rest where rest.adminUser.id = :userId")
	List<AdminUserRestriction> getAdminUserRestrictions(String userId);

	/**
	 * ":value%" turns the value into a prefix match, so "ab" matches "ab" and "abc" but not "xab".
	 */
	@Query("select rest from AdminUserRestriction rest where rest.adminUser.id = :userId and rest.value like :value%")
	List<AdminUserRestriction> getAdminUserRestrictions(String userId, String value);

	/**
	 * All three fields must be equal, and unlike the login and email lookups, no lower-casing is
	 * applied here. The name and phone number are reached through the nested name and phone
	 * properties.
	 */
	@Query("select user from AdminUser user where user.tenantAlias = :tenantAlias  and user.name.firstName = :name  and user.phone.phoneNumber = :phoneNumber")
	AdminUser findUserByFirstNameAndPhoneNumber(String tenantAlias, String name, String phoneNumber);
}
