/*
 * Implements the admin-user service on top of AdminUserDao, which hands out separate repositories
 * for users, role links, restrictions, attributes and passwords. Simple lookups and saves go
 * straight to a repository. Paged searches build a SimpleSearchContext from the search form, add
 * fixed predicates such as the owning user's id, and pass it to that repository's findAll. Most
 * write methods are transactional. The only local state is a lazily obtained cache of user details
 * keyed by site type and login name; updateAdminUserAuthentication evicts from it the entries of
 * every user linked to a given role.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.security.auth.data.UserDetailsCacheItem;
import io.lanrara.common.security.auth.service.GlobalAuthenticationProvider;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.tenant.security.dao.AdminUserDao;
import io.lanrara.tenant.security.data.AdminUserRestrictionSearchForm;
import io.lanrara.tenant.security.data.AdminUserRoleXrefSearchForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserAttribute;
import io.lanrara.tenant.security.domain.AdminUserPassword;
import io.lanrara.tenant.security.domain.AdminUserRestriction;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;

import jakarta.persistence.criteria.JoinType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmAdminUserService")
public class AdminUserServiceImpl implements AdminUserService {
    protected final AdminUserDao adminUserDao;
    protected final LocalCacheManager localCacheManager;
    /**
     * Null until getCache first runs; the code here reaches the cache only through getCache.
     */
    protected Cache<String, UserDetailsCacheItem> cache;

    public AdminUserServiceImpl (
            AdminUserDao adminUserDao,
            LocalCacheManager localCacheManager
    ) {
        this.adminUserDao = adminUserDao;
        this.localCacheManager = localCacheManager;
    }

    public Optional<AdminUser> findById(String id) {
        return this.adminUserDao.getRepository().findAdminUserById(id);
    }

    @Transactional
    public AdminUser save(AdminUser adminUser) {
        return this.adminUserDao.getRepository().save(adminUser);
    }

    /**
     * An unknown id is a silent no-op. Otherwise the method stamps the current time and saves
     * within the same transaction.
     */
    @Transactional
    public void syncUpdatedAt(String adminUserId) {
        Optional<AdminUser> adminUser = this.findById(adminUserId);
        if ( adminUser.isPresent() ) {
            AdminUser user = adminUser.get();
            user.setUpdatedAt(LocalDateTime.now());
            this.save(user);
        }
    }

    /**
     * Deletes by id only, so the passed entity just needs its id set.
     */
    @Transactional
    public void remove(AdminUser adminUser) {
        this.adminUserDao.getRepository().deleteById(adminUser.getId());
    }

    @Override
    public AdminUser findUserByLoginName(String loginName) {
        return this.adminUserDao.getRepository().findAdminUserByLoginNameIgnoreCase(loginName);
    }

    /**
     * Matches on login name ignoring case; siteAlias takes no part in the query, so the same user
     * comes back for any site value.
     */
    @Override
    public AdminUser findUserByLoginName(String loginName, String siteAlias) {
        return this.adminUserDao.getRepository().findAdminUserByLoginNameIgnoreCase(loginName);
    }

    /**
     * The email match ignores case, and siteType is not passed to the query.
     */
    @Override
    public AdminUser findUserByEmailAddress(String emailAddress, String siteType) {
        return this.adminUserDao.getRepository().findAdminUserByEmailAddressIgnoreCase(emailAddress);
    }

    @Override
    public Page<AdminUserRoleXref> getAdminUserRoleXrefs(AdminUserRoleXrefSearchForm searchForm) {
        // Role links are always limited to the admin user id from the form.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(AdminUserRoleXref.class, searchForm, "name:role.name")
                .addSearchPredicate(ConditionOperatorType.AND,"adminUser.id", QueryConditionType.EQUAL, searchForm.getAdminUserId());

        // With includeHidden set, the OR of notNull and isNull on role.hidden holds for every row,
        // so hidden roles are not filtered out.
        if ( searchForm.isIncludeHidden() ) {
          simpleSearchContext.addSearchConditions(
                    ConditionOperatorType.AND,
                    CombinedConditionItem.or(
                            SingleConditionItem.notNull("role.hidden"),
                            SingleConditionItem.isNull("role.hidden")
                    )
            );
        } else {
          // Otherwise a role counts as visible when hidden is null or false, so a role with hidden
          // = true drops out of the page.
          simpleSearchContext.addSearchConditions(
                    ConditionOperatorType.AND,
                    CombinedConditionItem.or(
                            SingleConditionItem.isNull("role.hidden"),
                            SingleConditionItem.equal("role.hidden", false)
                    )
            );
        }

        return this.adminUserDao.getRoleXrefRepository().findAll(simpleSearchContext);
    }

    @Transactional
    public void removeAdminUserRoles(List<AdminUserRoleXref> xrefs) {
        // A null or empty list skips the repository call entirely.
        if ( CollectionUtils.isNotEmpty(xrefs) ) {
            this.adminUserDao.getRoleXrefRepository().deleteAll(xrefs);
        }
    }

    @Override
    public Page<AdminUserRestriction> getAdminUserRestrictions(AdminUserRestrictionSearchForm searchForm) {
        // Restrictions are always limited to the admin user id from the form.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(AdminUserRestriction.class, searchForm, "value")
                .addSearchPredicate(ConditionOperatorType.AND,"adminUser.id", QueryConditionType.EQUAL, searchForm.getAdminUserId());
        return this.adminUserDao.getRestrictionRepository().findAll(simpleSearchContext);
    }

    @Transactional
    public void removeAdminUserAttributes(Long... attributeIds) {
        // Null or empty input is a no-op. Ids are resolved to entities first, so unknown ids are
        // dropped. deleteAllInBatch then removes the found rows in one query instead of one
        // removal per entity, so JPA cascades and lifecycle callbacks are not applied.
        if ( ArrayUtils.isNotEmpty(attributeIds)) {
            List<AdminUserAttribute> attributes = adminUserDao.getAttributeRepository().findAllById(Arrays.asList(attributeIds));
            if ( CollectionUtils.isNotEmpty(attributes) ) {
                adminUserDao.getAttributeRepository().deleteAllInBatch(attributes);
            }
        }
    }

    @Override
    public Optional<AdminUserAttribute> findAdminUserAttributeById(Long attributeId) {
        return this.adminUserDao.getAttributeRepository().findById(attributeId);
    }

    @Override
    public Optional<AdminUserAttribute> findAdminUserAttributeByAdminUserIdAndName(String adminUserId, String name) {
        return this.adminUserDao.getAttributeRepository().findAdminUserAttributeByAdminUserIdAndName(adminUserId, name);
    }

    @Override
    @Transactional
    public AdminUserAttribute save(AdminUserAttribute attr) {
        return this.adminUserDao.getAttributeRepository().save(attr);
    }

    @Override
    public Optional<AdminUserRestriction> findAdminUserRestrictionById(Long recordId) {
        return this.adminUserDao.getRestrictionRepository().findById(recordId);
    }

    @Override
    @Transactional
    public AdminUserRestriction save(AdminUserRestriction rest) {
        return this.adminUserDao.getRestrictionRepository().save(rest);
    }

    @Override
    public Page<AdminUser> getAdminUsers(AdminUserSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(
                AdminUser.class,
                searchForm,
                "loginName",
                "firstName:name.firstName",
                "lastName:name.lastName",
                "phone:phone.phoneNumber",
                "emailAddress"
        );

        // The lastLoggedIn range applies only when both ends are set; for example, a lower bound
        // with no upper bound adds no date condition at all. When present, it is joined with the
        // operator chosen on the form.
        if(searchForm.getLastLoggedIn()!=null && searchForm.getLastLoggedInUntil()!=null){
            simpleSearchContext.addSearchPredicates(searchForm.getOperator(),"lastLoggedIn",QueryConditionType.BETWEEN,CollectionUtil.list(searchForm.getLastLoggedIn(),searchForm.getLastLoggedInUntil()),null);
        }

        // userPermissions carries a role id as text, and Long.valueOf throws NumberFormatException
        // for a non-numeric value such as "admin". Under AND the role condition must hold. Under
        // OR it is added with a LEFT join on the roles path, which keeps users with no role rows
        // in the joined result so they can still match the other OR'ed conditions.
        if(StringUtils.isNotEmpty(searchForm.getUserPermissions())) {
            if (searchForm.getOperator().equals(ConditionOperatorType.AND)) {
                simpleSearchContext.addSearchPredicates(ConditionOperatorType.AND,"roles.role.id", QueryConditionType.EQUAL, Long.valueOf(searchForm.getUserPermissions()),null);
            } else {
                simpleSearchContext.addSearchPredicates(ConditionOperatorType.OR,"roles.role.id", QueryConditionType.EQUAL, Long.valueOf(searchForm.getUserPermissions()),JoinType.LEFT);
            }
        }

        return adminUserDao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<AdminUserAttribute> getAdminUserAttributes(AttributeSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(AdminUserAttribute.class, searchForm);

        // BooleanUtils.toBoolean treats null as false, so a form without the flag gets the LIKE
        // search.
        boolean exactMatch = BooleanUtils.toBoolean(searchForm.getExactMatch());
        if ( exactMatch ) {
            simpleSearchContext.addSearchPredicates("name", "value");
        } else {
            simpleSearchContext
                    .addSearchPredicate("name", QueryConditionType.LIKE, searchForm.getSearchValue("name"))
                    .addSearchPredicate("value", QueryConditionType.LIKE, searchForm.getSearchValue("value"));
        }
        // Whatever the match mode, results are limited to attributes of the form's parent admin
        // user.
        simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND,"adminUser.id", QueryConditionType.EQUAL, searchForm.getParentId());
        return this.adminUserDao.getAttributeRepository().findAll(simpleSearchContext);
    }

    @Override
    public void updateAdminUserAuthentication(Long roleId) {
        // Each admin user linked to the role loses its cached entry under the admin site key. For
        // example, login name ops1 maps to the ADMIN type string, a bar, then ops1. When no links
        // exist, nothing is evicted.
        List<AdminUserRoleXref> roleXrefs = this.adminUserDao.getRoleXrefRepository().getAdminUserRoleXrefsByRoleId(roleId);
        if ( CollectionUtils.isNotEmpty(roleXrefs) ) {
            for ( AdminUserRoleXref xref : roleXrefs ) {
                AdminUser adminUser = xref.getAdminUser();
                String cacheKey = this.createCacheKey(adminUser.getLoginName(), SiteType.ADMIN.getType());

                this.getCache().remove(cacheKey);
            }
        }
    }

    /**
     * Unlike the other lookups, siteType is passed through to the repository query.
     */
    @Override
    public AdminUser findUserByFirstNameAndPhoneNumber(String firstName, String phoneNumber, String siteType) {
        return this.adminUserDao.getRepository().findUserByFirstNameAndPhoneNumber(firstName, phoneNumber, siteType);
    }

    /**
     * An unknown id raises UserServiceException with USER_NOT_FOUND before any change. Otherwise
     * the entity's own modifyUserPassword applies the new value, and the save happens in the same
     * transaction.
     */
    @Transactional
    public AdminUser modifyAdminUserPassword(String adminUserId, String password) throws Exception {
        Optional<AdminUser> optional = findById(adminUserId);
        if ( optional.isEmpty() ) throw new UserServiceException(UserServiceErrorType.USER_NOT_FOUND);

        AdminUser adminUser = optional.get();
        adminUser.modifyUserPassword(password);
        return this.save(adminUser);
    }

    @Override
    @Transactional
    public boolean removeAll(Iterable<? extends AdminUser> adminUsers) {
        // Any exception from the delete is printed and turned into a false return instead of
        // propagating; true means deleteAll completed without throwing.
        try {
            this.adminUserDao.getRepository().deleteAll(adminUsers);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<AdminUserRoleXref> getAdminUserRoleXrefs(List<Long> xrefIds) {
        return this.adminUserDao.getRoleXrefRepository().findAllById(xrefIds);
    }

    @Override
    public AdminUserPassword getRecentPassword(AdminUser adminUser) {
        // Picks the single password row for this user with the highest id.
        return this.adminUserDao.getPasswordRepository().findTopByAdminUserEqualsOrderByIdDesc(adminUser);
    }

    /**
     * A missing user gives an empty list. Otherwise the permission list is read while the
     * transaction is still open and the loaded user is managed by it.
     */
    @Transactional
    public List<String> getAdminUserPermissions(String adminUserId) {
        Optional<AdminUser> optional = findById(adminUserId);
        if ( optional.isEmpty() ) return new ArrayList<>();

        return optional.get().getUserPermissions();
    }

    @Override
    public List<AdminUserRoleXref> getAdminUserRoleXrefs(String adminUserId, List<Long> roleIds) {
        // Returns the links of one admin user, limited to the given role ids.
        return this.adminUserDao.getRoleXrefRepository().getAdminUserRoleXrefs(adminUserId, roleIds);
    }

    /**
     * Reuses the named cache if the cache manager already holds it; otherwise creates it with the
     * name, lifetime, size limit and key/value types defined on GlobalAuthenticationProvider. The
     * result is kept in the field, so later calls skip the lookup.
     */
    protected Cache<String, UserDetailsCacheItem> getCache() {
        if ( this.cache == null ) {
            Cache<String, UserDetailsCacheItem> cache = localCacheManager.getCache(GlobalAuthenticationProvider.CACHE_NAME);
            if ( cache == null ) {
                cache = localCacheManager.createCache(
                        GlobalAuthenticationProvider.CACHE_NAME,
                        GlobalAuthenticationProvider.CACHE_TTL,
                        GlobalAuthenticationProvider.CACHE_MAX_ENTRIES,
                        String.class, UserDetailsCacheItem.class
                );
            }

            this.cache = cache;
        }

        return this.cache;
    }

    /**
     * Eviction only removes an entry whose key was built in this same system-bar-login-name form.
     */
    private String createCacheKey(String loginName, String system) {
        return system + "|" + loginName;
    }
}
