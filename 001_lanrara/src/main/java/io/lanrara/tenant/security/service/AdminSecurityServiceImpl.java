/*
 * Manages roles, permissions and their mappings through the repositories held by AdminSecurityDao
 * and the admin-user-role mapping repository of AdminUserDao. Permissions are stored one row per
 * PermissionType. Each row is named as the upper-cased base name, an underscore and the type
 * string, so a base name created without a type expands into one row per explicit type. Removing a
 * role, or permissions by name, deletes the mapping rows first and the entity last inside one
 * transaction. AdminSecuritySyncService calls getAllPermissions, createNewPermissions,
 * deletePermissions and setDefaultPermissionsToAdminRole in that order to bring stored permissions
 * in line with a given set.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.tenant.security.dao.AdminSecurityDao;
import io.lanrara.tenant.security.dao.AdminUserDao;
import io.lanrara.tenant.security.data.PermissionSearchForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;
import io.lanrara.tenant.security.domain.Permission;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.domain.RolePermissionXref;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmAdminSecurityService")
public class AdminSecurityServiceImpl implements AdminSecurityService {

    private static final Logger log = LoggerFactory.getLogger(AdminSecurityServiceImpl.class);

    private final AdminSecurityDao adminSecurityDao;
    private final AdminUserDao adminUserDao;


    public AdminSecurityServiceImpl(AdminSecurityDao adminSecurityDao, AdminUserDao adminUserDao) {
        this.adminSecurityDao = adminSecurityDao;
        this.adminUserDao = adminUserDao;
    }

    /**
     * Returns null rather than an empty Optional when no role has the id; findRoleById behaves the
     * same way.
     */
    @Override
    public Role getById(Long roleId) {
        return adminSecurityDao.getRoleRepository().findById(roleId).orElse(null);
    }

    @Override
    public Role findRole(String name) {
        return adminSecurityDao.getRoleRepository().findRoleByName(name);
    }

    @Transactional
    @Override
    public Role save(Role role) {
        return adminSecurityDao.getRoleRepository().save(role);
    }

    @Override
    public List<Role> saveAll(List<Role> roles) {
        return adminSecurityDao.getRoleRepository().saveAll(roles);
    }

    /**
     * Role-permission rows and admin-user-role rows that point at the role are deleted before the
     * role itself, so no mapping is left referring to a removed role. Because the method is
     * transactional, a failure in any of the three deletes rolls back all of them.
     */
    @Transactional
    @Override
    public void remove(Role role) {
        List<RolePermissionXref> xrefs = adminSecurityDao.getXrefRepository().getRolePermissionXrefByRoleId(role.getId());
        if(CollectionUtils.isNotEmpty(xrefs)) {
            adminSecurityDao.getXrefRepository().deleteAll(xrefs);
        }
        List<AdminUserRoleXref> adminUserRoleXrefs = adminUserDao.getRoleXrefRepository().getMappedRoleToAdminUser(role.getId());
        if(CollectionUtils.isNotEmpty(adminUserRoleXrefs)) {
            adminUserDao.getRoleXrefRepository().deleteAll(adminUserRoleXrefs);
        }
        adminSecurityDao.getRoleRepository().delete(role);
    }

    @Override
    public Role findRoleById(Long id) {
        return adminSecurityDao.getRoleRepository().findById(id).orElse(null);
    }

    @Override
    public List<Role> getAllRoles() {
        return adminSecurityDao.getRoleRepository().findAll();
    }

    /**
     * The roles returned here are the ones that setDefaultPermissionsToAdminRole grants new
     * permissions to.
     */
    @Override
    public List<Role> getAdminRoles() {
        return adminSecurityDao.getRoleRepository().getAdminRoles();
    }

    @Override
    public List<Permission> getPermissions(String name) {
        return adminSecurityDao.getPermissionRepository().getPermissionByName(name);
    }

    @Override
    public Optional<Permission> findPermissionById(Long permissionId) {
        return adminSecurityDao.getPermissionRepository().findById(permissionId);
    }


    /**
     * Writes only when the name lookup finds nothing; any existing match is returned unchanged.
     * Otherwise a null type expands to every explicit PermissionType and a given type yields one
     * row, each saved on its own so the list holds the saved entities. For example, base name
     * "order" with a type whose getType() returns "READ" produces a row named "ORDER_READ".
     */
    @Transactional
    @Override
    public List<Permission> createPermission(String permission, PermissionType permissionType, String description) {
        List<Permission> permissions = this.getPermissions(permission);
        if(CollectionUtils.isEmpty(permissions)) {
            permissions = new ArrayList<>();
            List<PermissionType> types = new ArrayList<>();
            if(permissionType==null) {
                types.addAll(EnumTypeUtil.getExplicitEnumTypes(PermissionType.class));
            }
            else {
                types.add(permissionType);
            }
            for(PermissionType type : types) {
                Permission p = this.createNewPermission(permission, type, description);
                p = adminSecurityDao.getPermissionRepository().save(p);
                permissions.add(p);
            }
        }
        return permissions;
    }

    /**
     * Only the base name is upper-cased; the type string is appended as getType() returns it. The
     * description joins the friendly name, a space and the translated type, so a null friendly
     * name becomes the text "null" through string concatenation.
     */
    private Permission createNewPermission(String permission, PermissionType permissionType, String friendlyName) {
        Permission p = new Permission();
        p.setName(permission.toUpperCase() + "_" + permissionType.getType());
        p.setFriendlyName(friendlyName);
        p.setDescription(friendlyName + " " + permissionType.getTranslatedType());
        p.setPermissionType(permissionType);
        return p;
    }

    /**
     * Deletes only the permission row; unlike deletePermission, no role-permission mapping is
     * looked up or removed here.
     */
    @Transactional
    @Override
    public void remove(Permission permission) {
        adminSecurityDao.getPermissionRepository().delete(permission);
    }

    @Transactional
    @Override
    public void deletePermission(String permission) {
        // Every mapping of each permission is looked up. Mappings are deleted before the
        // permissions they reference.
        List<Permission> permissions = this.getPermissions(permission);
        if(CollectionUtils.isNotEmpty(permissions)) {
            List<RolePermissionXref> deleteTargets = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(permissions)) {
                for(Iterator<Permission> iterator=permissions.iterator(); iterator.hasNext();) {
                    Permission p = iterator.next();
                    // Mappings of all matched permissions are gathered into one list so they can
                    // be removed in a single deleteAll call.
                    deleteTargets.addAll(adminSecurityDao.getXrefRepository().getRolePermissionXrefByPermissionId(p.getId()));
                }
            }
            if(CollectionUtils.isNotEmpty(deleteTargets)) {
                adminSecurityDao.getXrefRepository().deleteAll(deleteTargets);
            }
            // Runs after the mapping delete, so the permissions are no longer referenced when they
            // are removed.
            adminSecurityDao.getPermissionRepository().deleteAll(permissions);
        }
    }

    @Override
    public List<Role> getMappedRoles(Permission permission) {
        return adminSecurityDao.getXrefRepository().getMappedRoles(permission.getId());
    }

    /**
     * Paging and filtering come from the search form; getRoles builds its context the same way and
     * adds a hidden filter.
     */
    @Override
    public Page<Permission> getPermissions(PermissionSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Permission.class, searchForm, "name");
        return adminSecurityDao.getPermissionRepository().findAll(simpleSearchContext);
    }

    /**
     * Every role drops the ids through Role.removePermission, with all ids passed at once, before
     * the permission rows are deleted by id. The roles are loaded inside this transaction, so
     * changes removePermission makes to them are written together with the delete. An empty
     * removal list gives an empty id array and an empty delete.
     */
    @Transactional
    @Override
    public void deletePermissions(List<Permission> removalList) {
        List<Long> list = removalList.stream().map(Permission::getId).collect(Collectors.toList());
        Long[] ids = list.toArray(new Long[0]);
        List<Role> roles = this.getAllRoles();
        for(Role role : roles) role.removePermission(ids);
        adminSecurityDao.getPermissionRepository().deleteAllById(list);
    }

    /**
     * Ordered by id first; permissionType decides order only among rows with equal ids.
     */
    @Override
    public List<Permission> getAllPermissions() {
        return adminSecurityDao.getPermissionRepository().findAll(Sort.by(
                new Sort.Order(Sort.Direction.ASC, "id"),
                new Sort.Order(Sort.Direction.ASC, "permissionType")));
    }

    @Override
    public List<Permission> getPermissions(PermissionType permissionType) {
        return adminSecurityDao.getPermissionRepository().getPermissionsByPermissionTypeOrderByNameDesc(permissionType);
    }

    @Override
    public int getPermissionCount(PermissionType permissionType) {
        return adminSecurityDao.getPermissionRepository().getAllPermissionCount(permissionType);
    }

    @Override
    public int getMappedUsersCount(Role role) {
        return adminUserDao.getRoleXrefRepository().getCountMappedRoleToAdminUser(role.getId());
    }

    @Override
    public Page<AdminUserRoleXref> getMappedAdminUsers(Role role, Pageable pageable) {
        return adminUserDao.getRoleXrefRepository().getMappedRoleToAdminUser(role.getId(), pageable);
    }

    @Override
    public List<Permission> getMappedPermissions(Role role) {
        return adminSecurityDao.getXrefRepository().getMappedPermissions(role.getId());
    }

    /**
     * Each map key is a base name and its value the friendly name. Every entry becomes one
     * permission per explicit PermissionType, and all are written in one saveAll. For example, two
     * entries and three explicit types build six permissions. A null or empty map skips saving and
     * returns an empty list.
     */
    @Transactional
    @Override
    public List<Permission> createNewPermissions(Map<String, String> createTarget) {
        List<Permission> addList = new ArrayList<>();
        if(MapUtils.isNotEmpty(createTarget)) {
            for (Map.Entry<String, String> entry : createTarget.entrySet()) {
                for (PermissionType permissionType : EnumTypeUtil.getExplicitEnumTypes(PermissionType.class)) {
                    Permission p = this.createNewPermission(entry.getKey(), permissionType, entry.getValue());
                    addList.add(p);
                }
            }
            adminSecurityDao.getPermissionRepository().saveAll(addList);
        }
        return addList;
    }

    /**
     * For each admin role, one new mapping per given permission is added to the role's mapping
     * collection, and the roles are saved together. Existing mappings are not checked, so passing
     * a permission already mapped to an admin role adds a second mapping. The sync service passes
     * only permissions it has just created.
     */
    @Transactional
    @Override
    public void setDefaultPermissionsToAdminRole(List<Permission> permissions) {
        List<Role> roles = this.getAdminRoles();
        for (Role role : roles) {
            for (Permission permission : permissions) {
                RolePermissionXref xref = new RolePermissionXref();
                xref.setPermission(permission);
                xref.setRole(role);
                role.getRolePermissionXrefs().add(xref);
            }
        }
        adminSecurityDao.getRoleRepository().saveAll(roles);
    }


    /**
     * Unless the form asks to include them, hidden roles are left out by a hidden-not-equal-true
     * predicate.
     */
    @Override
    public Page<Role> getRoles(RoleSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Role.class, searchForm, "name");
        if(!searchForm.isIncludeHidden()) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "hidden", QueryConditionType.NOT_EQUAL, true);
        }
        return adminSecurityDao.getRoleRepository().findAll(simpleSearchContext);
    }

}
