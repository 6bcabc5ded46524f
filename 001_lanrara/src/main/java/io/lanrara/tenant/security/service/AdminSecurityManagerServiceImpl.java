/*
 * Implements the admin role and permission operations as a Spring service. It delegates storage to
 * AdminSecurityService, user links to AdminUserService and bulk permission sync to
 * AdminSecuritySyncService. Domain objects become DTOs through build and buildPermission. Most
 * public methods catch exceptions and return them as an ErrorDTO inside the response instead of
 * throwing. Role listing uses either a Hibernate Search query or a repository page, depending on
 * the configured search provider. A change to a role's fields or permissions is followed by a
 * refresh of the authentication of admin users holding that role, within a transaction that is
 * rolled back when any step fails.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.data.PermissionDTO;
import io.lanrara.common.security.data.PermissionGroupDTO;
import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.security.service.exception.SecurityServiceErrorType;
import io.lanrara.common.security.service.exception.SecurityServiceException;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.security.data.AdminUserRoleXrefSearchForm;
import io.lanrara.tenant.security.data.PermissionSearchForm;
import io.lanrara.tenant.security.data.RoleAdminUserDTO;
import io.lanrara.tenant.security.data.RoleAdminUserSearchForm;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered under an explicit bean name. It also implements GenericSearchService for RoleDTO with
 * RoleSearchForm.
 */
@Service("rcmAdminSecurityManagerService")
public class AdminSecurityManagerServiceImpl implements AdminSecurityManagerService, GenericSearchService<RoleDTO, RoleSearchForm> {

    private static final Logger log = LoggerFactory.getLogger(AdminSecurityManagerServiceImpl.class);

    private final AdminSecurityService adminSecurityService;
    private final AdminUserService adminUserService;
    private final AdminSecuritySyncService adminSecuritySyncService;

    public AdminSecurityManagerServiceImpl(AdminSecurityService adminSecurityService,
                                           AdminUserService adminUserService,
                                           AdminSecuritySyncService adminSecuritySyncService) {
        this.adminSecurityService = adminSecurityService;
        this.adminUserService = adminUserService;
        this.adminSecuritySyncService = adminSecuritySyncService;
    }

    @Override
    public ResponseListData<RoleDTO, RoleSearchForm> getRoles(RoleSearchForm searchForm) {
        // The search form is set on the wrapper before the try, so the form is still returned when
        // the search fails.
        var result = new ResponseListWrapper<RoleDTO, RoleSearchForm>();
        result.setSearchForm(searchForm);
        try {
            List<Role> list;
            // With the Hibernate provider, each filter below is added as a predicate joined with
            // AND. Otherwise, the whole form goes to AdminSecurityService.getRoles as a Spring
            // Data page query.
            if(DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                HibernateSearchContext<Role, RoleSearchForm> context = new HibernateSearchContext<>(Role.class, searchForm, "adminRole");
                boolean includeHidden = searchForm.isIncludeHidden();
                if(!includeHidden) {
                    // Unless hidden roles are requested, this matches everything except documents
                    // whose hidden field is true. Roles with hidden false or unset therefore stay
                    // in the result.
                    context.addPredicate(ConditionOperatorType.AND, context.getFactory().matchAll().except(context.getFactory().match().field("hidden").matching(true)).toPredicate());
                }
                List<Long> roleIds = searchForm.getRoleIds();
                if(CollectionUtils.isNotEmpty(roleIds)) {
                    // The id filter is applied only for a non-empty list. A null or empty roleIds
                    // leaves it off rather than matching nothing.
                    context.matchingId(ConditionOperatorType.AND, roleIds);
                }

                List<Long> excludeRoleIds = getExcludeRoleIds(searchForm);
                if(CollectionUtils.isNotEmpty(excludeRoleIds)) {
                    // Roles already linked to the restricting admin user are dropped with a
                    // mustNot clause. For example, if that user holds roles 3 and 7, the results
                    // omit ids 3 and 7.
                    context.addPredicate(ConditionOperatorType.AND, context.getFactory().bool()
                                    .mustNot(context.getFactory().id().matchingAny(excludeRoleIds).toPredicate())
                            .toPredicate());
                }
                HibernateSearchResult<Role> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                // hits() holds only the current page; the totals above come from the same search
                // result.
                list = searchResult.getResult().hits();

            } else {
                Page<Role> searchResult = adminSecurityService.getRoles(searchForm);
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                list = searchResult.getContent();
            }
            // Each role goes through build, which makes two more service queries per role: one for
            // its mapped permissions and one for its mapped user count.
            list.stream().forEach(role -> {
                RoleDTO dto = build(role);
                result.addListItem(dto);
            });
        } catch (Exception e) {
            // The failure is attached to the same wrapper. Any items added before it remain in the
            // list.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * Collects the role ids held by the admin user named in restrictId. An empty restrictId gives
     * an empty list, which switches the exclusion off. Only the content of the single page
     * returned by getAdminUserRoleXrefs is read.
     */
    private List<Long> getExcludeRoleIds(RoleSearchForm searchForm) {
        List<Long> excludeRoleIds = new ArrayList<>();
        // excluded role reference
        if(StringUtils.isNotEmpty(searchForm.getRestrictId())) {
            Page<AdminUserRoleXref> xrefs = adminUserService.getAdminUserRoleXrefs(new AdminUserRoleXrefSearchForm().withAdminUserId(searchForm.getRestrictId()));
            if(!xrefs.isEmpty()) {
                for(AdminUserRoleXref xref : xrefs.getContent()) {
                   excludeRoleIds.add(xref.getRole().getId());
                }
            }
        }

        return excludeRoleIds;
    }

    @Override
    public ResponseData<RoleDTO> findRole(Long id) {
        ResponseData<RoleDTO> result;
        try {
            Role role = adminSecurityService.findRoleById(id);
            if(role == null) {
                // A null lookup is turned into ROLE_NOT_FOUND, so it reaches the same catch as
                // other failures and comes back as an ErrorDTO.
                throw new SecurityServiceException(SecurityServiceErrorType.ROLE_NOT_FOUND);
            }
            result = ResponseHelper.result(build(role));
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseData<RoleDTO> createRole(RoleCreateForm form) {
        ResponseData<RoleDTO> result;
        try {
            Role role = Role.create(form);
            // The instance returned by save, not the one built from the form, is the one converted
            // to the DTO.
            role = adminSecurityService.save(role);
            result = ResponseHelper.result(build(role));
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return result;
    }

    /**
     * Caught exceptions become an error response and are not rethrown to the caller; the
     * transaction is then rolled back.
     */
    @Transactional
    @Override
    public ResponseData<RoleDTO> updateRole(RoleUpdateForm form) {
        ResponseData<RoleDTO> result;
        try {
            // Validation runs first, so an invalid form fails before any lookup or write.
            form.validate();
            // is duplicated?
            Role duplicated = AdminSecurityHelper.findRole(form.getName());
            // A role found under the new name counts as a duplicate only if it is a different
            // role. For example, saving role 5 under its current name finds role 5 and passes,
            // while a name held by role 9 throws DUPLICATED_ROLE.
            if(duplicated != null && !duplicated.getId().equals(form.getId())) {
                throw new SecurityServiceException(SecurityServiceErrorType.DUPLICATED_ROLE);
            }
            Role role = adminSecurityService.findRoleById(form.getId());
            if(role == null) {
                throw new SecurityServiceException(SecurityServiceErrorType.ROLE_NOT_FOUND);
            }
            role.update(form);
            role = adminSecurityService.save(role);
            // refresh admin user authentication
            adminUserService.updateAdminUserAuthentication(role.getId());
            result = ResponseHelper.result(build(role));
        } catch (Exception e) {
            // No exception leaves the method, so without this mark the @Transactional proxy would
            // commit the partial work.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseData<Boolean> deleteRole(Long id) {
        ResponseData<Boolean> result;
        try {
            Role role = adminSecurityService.findRoleById(id);
            // Only an existing role reaches remove. An unknown id returns false together with
            // ROLE_NOT_FOUND.
            if(role == null) {
                throw new SecurityServiceException(SecurityServiceErrorType.ROLE_NOT_FOUND);
            }
            adminSecurityService.remove(role);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseListData<PermissionDTO, PermissionSearchForm> getPermissions(PermissionSearchForm searchForm) {
        var result = new ResponseListWrapper<PermissionDTO, PermissionSearchForm>();
        result.setSearchForm(searchForm);
        try {
            // The page is fetched before the transaction below is opened; only the DTO building
            // runs inside it.
            Page<Permission> pagedResult = adminSecurityService.getPermissions(searchForm);
            result.setTotalCount(pagedResult.getTotalElements());
            result.setTotalPage(pagedResult.getTotalPages());
            // The transaction covers the per-permission getMappedRoles queries made while building
            // DTOs. It is finalized in finally, so it is closed even when building throws; the
            // error then reaches the outer catch.
            TransactionStatus status = TransactionHelper.createTransaction("buildPermission", TransactionDefinition.PROPAGATION_REQUIRED);
            try {
                pagedResult.stream().forEach(permission -> {
                    // true makes buildPermission also list the roles that hold each permission.
                    PermissionDTO dto = buildPermission(permission, true);
                    result.addListItem(dto);
                });
            } finally {
                TransactionHelper.finalizeTransaction(status, false);
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<Boolean> addPermission(Long id, Long permissionId) {
        ResponseData<Boolean> result;
        TransactionStatus status = null;
        try {
            // The find, the change to the role and the save run inside this transaction. It is
            // finalized after the save, or rolled back in the catch when any step fails.
            status = TransactionHelper.createTransaction("addPermissionToRole", TransactionDefinition.PROPAGATION_REQUIRED);
            Role role = adminSecurityService.findRoleById(id);
            if(role == null) {
                throw new SecurityServiceException(SecurityServiceErrorType.ROLE_NOT_FOUND);
            }
            // The permission is added by id to the loaded role and persisted by the save that
            // follows.
            role.addPermission(permissionId);
            adminSecurityService.save(role);
            // Admin users holding this role are refreshed inside the same transaction, so a failed
            // refresh also rolls back the permission change.
            adminUserService.updateAdminUserAuthentication(id);
            TransactionHelper.finalizeTransaction(status, false);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            // status stays null when createTransaction itself throws, in which case there is no
            // transaction to roll back.
            if (status != null) TransactionHelper.finalizeTransaction(status, true);
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public ResponseData<Boolean> deletePermission(Long id, Long permissionId) {
        ResponseData<Boolean> result;
        TransactionStatus status = null;
        try {
            // Mirrors addPermission step for step, under the same transaction name, but removes
            // the permission instead of adding it.
            status = TransactionHelper.createTransaction("addPermissionToRole", TransactionDefinition.PROPAGATION_REQUIRED);
            Role role = adminSecurityService.findRoleById(id);
            if(role == null) {
                throw new SecurityServiceException(SecurityServiceErrorType.ROLE_NOT_FOUND);
            }
            role.removePermission(permissionId);
            adminSecurityService.save(role);
            adminUserService.updateAdminUserAuthentication(id);
            TransactionHelper.finalizeTransaction(status, false);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            if (status != null) TransactionHelper.finalizeTransaction(status, true);
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;    }

    @Override
    public ResponseData<Boolean> deletePermission(String permission) {
        ResponseData<Boolean> result;
        try {
            // Deletion is fully delegated; any exception from it comes back as false with an
            // ErrorDTO.
            adminSecurityService.deletePermission(permission);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    @Override
    public List<Role> getMappedRoles(Permission permission) {
        // Returns domain roles directly and lets exceptions propagate; buildPermission is the
        // caller that catches them.
        return adminSecurityService.getMappedRoles(permission);
    }

    @Override
    public ResponseData<Boolean> createPermission(String permissionName, PermissionType permissionType, String description) {
        List<Permission> createdPermissions = adminSecurityService.createPermission(permissionName, permissionType, description);
        // true only when the service returned at least one created permission; a null or empty
        // list gives false. Exceptions are not caught here.
        return ResponseHelper.result(CollectionUtils.isNotEmpty(createdPermissions));
    }

    @Override
    public ResponseData<Boolean> syncPermissions(Map<String, String> permissions) {
        adminSecuritySyncService.syncPermissions(permissions);
        // Answers true once the sync returns; a failing sync throws to the caller instead of
        // producing an error response.
        return ResponseHelper.result(true);
    }

    @Override
    public ResponseData<PermissionGroupDTO> getPermissionGroups() {
        PermissionGroupDTO group = new PermissionGroupDTO();
        List<Permission> allPermissions = adminSecurityService.getAllPermissions();
        // Permissions are built without their mapped roles, so no per-permission role query runs;
        // a null list yields an empty group.
        for(Permission permission : CollectionUtils.emptyIfNull(allPermissions)) {
            group.addPermission(buildPermission(permission, false));
        }
        return ResponseHelper.result(group);
    }

    @Override
    public ResponseListData<RoleAdminUserDTO, RoleAdminUserSearchForm> getRoleMappedAdminUsers(RoleAdminUserSearchForm searchForm) {
        var result = new ResponseListWrapper<RoleAdminUserDTO, RoleAdminUserSearchForm>();
        Long roleId = searchForm.getRoleId();
        if(roleId == null) {
            // A missing role id and an unknown role both return ROLE_NOT_FOUND without the search
            // form, because these checks run before setSearchForm.
            return ResponseHelper.resultList(null, new ErrorDTO(SecurityServiceErrorType.ROLE_NOT_FOUND));
        }
        Role role = adminSecurityService.findRoleById(roleId);
        if(role == null) {
            return ResponseHelper.resultList(null, new ErrorDTO(SecurityServiceErrorType.ROLE_NOT_FOUND));
        }
        Integer page = searchForm.getPage();
        Integer pageSize = searchForm.getPageSize();
        result.setSearchForm(searchForm);
        try {
            // page and pageSize are Integers, so a null value fails on unboxing here. That
            // failure, like PageRequest's rejection of a negative page or a size below one, lands
            // in the catch below. Sorting comes from the form's getSort, given id and DESC.
            Pageable pageable = PageRequest.of(page, pageSize, searchForm.getSort("id", Sort.Direction.DESC));
            Page<AdminUserRoleXref> xrefs = adminSecurityService.getMappedAdminUsers(role, pageable);
            for (AdminUserRoleXref xref : xrefs.getContent()) {
                AdminUser adminUser = xref.getAdminUser();
                RoleAdminUserDTO dto = new RoleAdminUserDTO()
                        .withId(xref.getId())
                        .withUserId(adminUser.getId())
                        .withFirstName(adminUser.getName().getFullName())
                        .withLoginName(adminUser.getLoginName())
                        .withProfile(adminUser.getAssetUrl())
                        .withEmailAddress(adminUser.getEmailAddress());
                result.addListItem(dto);
            }
            // Totals are set after the items, so a failure while building rows leaves them unset.
            result.setTotalCount(xrefs.getTotalElements());
            result.setTotalPage(xrefs.getTotalPages());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }


    /**
     * Copies the role's own fields, then makes two service queries: one for its mapped permissions
     * and one for its mapped user count. Permissions are built without their roles, which avoids a
     * nested lookup per permission.
     */
    protected RoleDTO build(Role role) {
        RoleDTO dto = new RoleDTO();
        dto.setId(role.getId());
        dto.setName(role.getName());
        dto.setDescription(role.getDescription());
        dto.setCreatedBy(role.getCreatedBy());
        dto.setCreatedAt(role.getCreatedAt());
        dto.setUpdatedBy(role.getUpdatedBy());
        dto.setUpdatedAt(role.getUpdatedAt());
        List<Permission> mappedPermissions = adminSecurityService.getMappedPermissions(role);
        List<PermissionDTO> permissions = new ArrayList<>();
        for (Permission permission : CollectionUtils.emptyIfNull(mappedPermissions)) {
            PermissionDTO permissionDTO = buildPermission(permission, false);
            permissions.add(permissionDTO);
        }
        int mappedUserCount = adminSecurityService.getMappedUsersCount(role);
        dto.setMappedUserCount(mappedUserCount);
        dto.setPermissions(permissions);
        dto.setAdminRole(role.isAdminRole());
        return dto;
    }

    /**
     * The type is the value of getType(), or null when the permission has no type. With
     * includeMappedRole, a name-and-id pair is added for every role holding the permission.
     * mappedRoles stays unset when there are none. A lookup failure is printed, and the DTO is
     * returned without roles.
     */
    protected PermissionDTO buildPermission(Permission permission, boolean includeMappedRole) {
        PermissionDTO dto = new PermissionDTO()
                .withName(permission.getName())
                .withFriendlyName(permission.getFriendlyName())
                .withDescription(permission.getDescription())
                .withId(permission.getId())
                .withPermissionType(permission.getPermissionType() != null ? permission.getPermissionType().getType() : null);
        if(includeMappedRole) {
            try {
                List<Role> mappedRoles = getMappedRoles(permission);
                if(CollectionUtils.isNotEmpty(mappedRoles)) {
                    List<PermissionDTO.MappedRole> mappedRoleList = new ArrayList<>();
                    for(Role mappedRole : mappedRoles) {
                        mappedRoleList.add(new PermissionDTO.MappedRole(mappedRole.getName(), mappedRole.getId()));
                    }
                    dto.setMappedRoles(mappedRoleList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dto;
    }
}
