/*
 * Contract for managing admin users: creating, reading, updating, deleting and searching them, and
 * handling their roles, allowed IP addresses, attributes, restrictions, profile and hidden status.
 * Single results come back as ResponseData, and searches come back as ResponseListData paired with
 * the search form type. Active-status handling is inherited from ActiveStatusManageService.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.web.generic.ActiveStatusManageService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.data.AdminUserRestrictionDTO;
import io.lanrara.tenant.data.AdminUserRoleXrefDTO;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserRestrictionSearchForm;
import io.lanrara.tenant.security.data.AdminUserRoleXrefSearchForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;

import java.util.List;

public interface AdminUserManageService extends ActiveStatusManageService {

    ResponseData<AdminUserDTO> createUser(AdminUserCreateForm form);

    ResponseData<AdminUserDTO> retrieveUser(String userId);

    ResponseData<AdminUserDTO> retrieveUserByLoginName(String loginName);

    /**
     * Takes any number of user ids in one call and answers with a Boolean result.
     */
    ResponseData<Boolean> deleteUser(String... userIds);

    ResponseData<AdminUserDTO> updateUser(AdminUserUpdateForm form);

    ResponseListData<AdminUserDTO, AdminUserSearchForm> searchUser(AdminUserSearchForm searchForm);

    ResponseListData<AdminUserRoleXrefDTO, AdminUserRoleXrefSearchForm> getUserRoleXrefs(AdminUserRoleXrefSearchForm searchForm);

    ResponseData<Boolean> allowIpAddress(String userId, String ipAddress);

    /**
     * Accepts several IP addresses for one user, whereas allowIpAddress takes one.
     */
    ResponseData<Boolean> removeAllowIpAddress(String userId, String... ipAddresses);

    ResponseData<Boolean> addRole(String userId, Long roleId);

    ResponseData<Boolean> removeRole(String userId, Long roleId);

    /**
     * Removes role mappings by their mapping ids alone, while removeAdminUserRoles also takes the
     * user id.
     */
    ResponseData<Boolean> removeAdminUserRolesByXrefIds(List<Long> xrefIds);

    ResponseData<Boolean> removeAdminUserRoles(String userId, List<Long> xrefIds);

    ResponseData<Boolean> deleteProfile(String id);

    /**
     * Returns nothing, unlike createUser, which wraps its result in ResponseData.
     */
    void createAdminUserIfAbsent(AdminUserCreateForm core);

    ResponseListData<AdminUserRestrictionDTO, AdminUserRestrictionSearchForm> getAdminUserRestrictions(AdminUserRestrictionSearchForm form);

    ResponseListData<AttributeDTO, AttributeSearchForm> getAdminUserAttributes(AttributeSearchForm searchForm);

    ResponseData<Boolean> addAttribute(String userId, String attributeName, String attributeValue);

    /**
     * Attribute ids come as an array here, whereas role mapping removal takes a List.
     */
    ResponseData<Boolean> removeAttributes(String userId, Long[] attributeIds);

    ResponseData<Boolean> updateAttribute(String userId, Long attributeId, String attributeName, String attributeValue);

    /**
     * Restrictions are updated by id with a single value, unlike attributes, which also take a
     * name.
     */
    ResponseData<Boolean> updateRestriction(String userId, Long restrictionId, String attributeValue);

    ResponseData<AttributeDTO> findAdminUserAttribute(String userId, Long attributeId);

    ResponseData<AdminUserRestrictionDTO> findAdminUserRestriction(String userId, Long restrictionId);

    ResponseData<Boolean> updateHiddenStatus(String id, Boolean hidden);
}
