/*
 * Defines the admin-user operations the rest of the program calls: lookups of admin users by id,
 * login name, email address, or first name plus phone number; paged searches over users and their
 * role links, restrictions and attributes; and saves and deletes for each. It also covers password
 * changes, permission lists, and evicting cached authentication details for every user linked to a
 * role.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.tenant.security.data.AdminUserRestrictionSearchForm;
import io.lanrara.tenant.security.data.AdminUserRoleXrefSearchForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserAttribute;
import io.lanrara.tenant.security.domain.AdminUserPassword;
import io.lanrara.tenant.security.domain.AdminUserRestriction;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface AdminUserService {

  public Optional<AdminUser> findById(String id);
  public AdminUser save(AdminUser adminUser);

  public void syncUpdatedAt(String adminUserId);
  public void remove(AdminUser adminUser);
  public AdminUser findUserByLoginName(String loginName);
  /**
   * In the implementation shown, the credential-type argument is accepted but the match is on
   * login name alone, ignoring case.
   */
  public AdminUser findUserByLoginName(String loginName, String credentialType);

  public AdminUser findUserByEmailAddress(String emailAddress, String credentialType);

  public Page<AdminUserRoleXref> getAdminUserRoleXrefs(AdminUserRoleXrefSearchForm searchForm);
  public void removeAdminUserRoles(List<AdminUserRoleXref> xrefs);
  public Page<AdminUserRestriction> getAdminUserRestrictions(AdminUserRestrictionSearchForm searchForm);
  /**
   * A null or empty array deletes nothing, and ids with no stored attribute are passed over.
   */
  public void removeAdminUserAttributes(Long... attributeIds);
  public Optional<AdminUserAttribute> findAdminUserAttributeById(Long attributeId);
  public Optional<AdminUserAttribute> findAdminUserAttributeByAdminUserIdAndName(String adminUserId, String name);
  public AdminUserAttribute save(AdminUserAttribute attr);

  public Optional<AdminUserRestriction> findAdminUserRestrictionById(Long recordId);

  public AdminUserRestriction save(AdminUserRestriction rest);

  public Page<AdminUser> getAdminUsers(AdminUserSearchForm searchForm);

  public Page<AdminUserAttribute> getAdminUserAttributes(AttributeSearchForm searchForm);
  /**
   * Changes no role data; it only evicts the cached login details of each user linked to the given
   * role.
   */
  public void updateAdminUserAuthentication(Long roleId);

  public AdminUser findUserByFirstNameAndPhoneNumber(String firstName, String phoneNumber, String credentialType);

  public AdminUser modifyAdminUserPassword(String adminUserId, String newPassword) throws Exception;

  /**
   * Reports failure by returning false rather than throwing.
   */
  boolean removeAll(Iterable<? extends AdminUser> adminUsers);

  List<AdminUserRoleXref> getAdminUserRoleXrefs(List<Long> ids);

  /**
   * Returns the user's password record with the highest id.
   */
  AdminUserPassword getRecentPassword(AdminUser adminUser);

  List<String> getAdminUserPermissions(String adminUserId);

  List<AdminUserRoleXref> getAdminUserRoleXrefs(String adminUserId, List<Long> roleIds);
}
