/*
 * Builds the admin menu tree that the signed-in back-office user may see and caches it per tenant
 * and user. getAdminMenu rejects missing, anonymous or FRONT-site authentication and returns a
 * cached AdminMenuContext when one exists. Otherwise it loads the top-level menus in a new
 * transaction and filters every menu and page by the user's role ids through buildMenu, buildPage
 * and createSerial. Any exception, including the access check, is turned into an AdminMenuContext
 * holding an ErrorDTO, and only successful results are cached. flushCache and flushCaches evict
 * entries.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminMenu;
import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.domain.AdminPage;
import io.lanrara.tenant.security.data.AdminMenuContext;
import io.lanrara.tenant.security.service.AdminUserService;
import io.lanrara.tenant.security.service.AdminUserServiceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.cache.Cache;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * 관리자 메뉴 정보를 구한다.
 */
@Service
public class AdminMenuResolver {
    private static final Logger log = LoggerFactory.getLogger(AdminMenuResolver.class);
    private final LocalCacheManager cacheManager;
    private final AdminMenuService adminMenuService;
    private final AdminUserService adminUserService;
    private static final String MENU_CACHE_REGION_NAME = "ADMIN_MENU_CACHE";
    /**
     * Filled lazily by getCache; use getCache rather than this field, which stays null until the
     * first call.
     */
    protected Cache<String, AdminMenuContext> cache;

    public AdminMenuResolver(LocalCacheManager cacheManager, AdminMenuService adminMenuService, AdminUserService adminUserService) {
        this.cacheManager = cacheManager;
        this.adminMenuService = adminMenuService;
        this.adminUserService = adminUserService;
    }

    protected Cache<String, AdminMenuContext> getCache() {
        if(cache == null) {
            // A cache region already registered under this name is reused instead of being created
            // again.
            Cache<String, AdminMenuContext> cache = cacheManager.getCache(MENU_CACHE_REGION_NAME);
            if(cache == null) {
                cache = cacheManager.createCache(MENU_CACHE_REGION_NAME, 1800, 100, String.class, AdminMenuContext.class);
            }
            this.cache = cache;
        }
        return this.cache;
    }

    /**
     * Example: tenant alias t1 and user id u1 give MENU::t1:u1; flushCache must build the same key
     * to evict that entry.
     */
    private String getMenuCacheKey(String tenantAlias, String userId) {
        return "MENU::" + tenantAlias + ":" + userId;
    }

    /**
     * Menu cache 를 Flushing 한다.
     */
    public void flushCaches() {
        // Clears the entries of every tenant and user at once.
        getCache().clear();
    }

    public void flushCache(String tenantAlias, String userId) {
        getCache().remove(getMenuCacheKey(tenantAlias, userId));
    }

    public ResponseListData<AdminMenu, AdminMenuSearchForm> getAdminMenu() {
        AdminMenuContext context = getAdminMenuContext();
        return ResponseHelper.resultList(context.getMenus(), context.getError());
    }

    private AdminMenuContext getAdminMenuContext() {
        try {
            SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();

            // The exception is not propagated; the outer catch turns it into an error context.
            if (authentication == null || authentication.isAnonymous() || authentication.getSiteType().equals(SiteType.FRONT)) {
                throw new PlatformSecurityException(PlatformSecurityErrorType.ACCESS_DENIED);
            }

            String tenantAlias = authentication.getTenantAlias();
            String userId = authentication.getUserId();

            String menuCacheKey = getMenuCacheKey(tenantAlias, userId);
            AdminMenuContext result = getCache().get(menuCacheKey);
            // A cache hit skips the role lookup and the transaction entirely.
            if (result != null)
                return result;

            List<Long> allRoleIds = AdminUserServiceHelper.getUserRoleIds();

            // REQUIRES_NEW runs the menu loading in its own transaction, independent of any
            // transaction the caller holds.
            final TransactionStatus transactionStatus = TransactionHelper.createTransaction("resolveAdminMenu", TransactionDefinition.PROPAGATION_REQUIRES_NEW);

            try {
                List<io.lanrara.tenant.domain.AdminMenu> topMenus = adminMenuService.getTopLevelMenu();
                List<AdminMenu> menus = new ArrayList<>();
                // The order advances only for permitted menus, so for menus A, B and C with B
                // denied, A and C get orders 1 and 2 with no gap.
                int order = 1;
                for (io.lanrara.tenant.domain.AdminMenu adminMenu :  CollectionUtils.emptyIfNull(topMenus)) {
                    if (adminMenu.isPermitted(allRoleIds)) {
                        AdminMenu menu = buildMenu(adminMenu, order++, null, null, allRoleIds);
                        menus.add(menu);
                    }
                }

                result = new AdminMenuContext(menus);
                // The result is cached before the transaction is finalized, so the entry stays
                // even if finalizing afterwards throws.
                getCache().put(menuCacheKey, result);

                TransactionHelper.finalizeTransaction(transactionStatus, false);
            } catch (Exception e) {
                TransactionHelper.finalizeTransaction(transactionStatus, true);
                // Rethrown to the outer catch, which returns an error context that is never
                // cached, so the next call tries again.
                throw e;
            }

            return result;
        } catch (Exception e) {
            // Access denial and loading failures alike come back as a context carrying an ErrorDTO
            // rather than as an exception.
            return new AdminMenuContext(new ErrorDTO(e));
        }
    }

    private String createSerial(int order, String parentSerial, Integer subOrder) {
        // Top-level calls pass a null parent serial and get the order itself, so order 3 gives 3;
        // a child with parent 3 and sub-order 2 gives 3.2.
        if(!StringUtils.isEmpty(parentSerial)) {
            if(subOrder != null) {
                return parentSerial + "." + subOrder;
            } else {
                return parentSerial + ".1";
            }
        } else {
            // 최상위
            return String.valueOf(order);
        }
    }

    /**
     * Builds one node recursively. Permitted child menus come first, then permitted pages as
     * leaves, numbered 1, 2, ... under this node, and every descendant keeps the top-level order.
     */
    private AdminMenu buildMenu(io.lanrara.tenant.domain.AdminMenu adminMenu, int order, String parentSerial, Integer subOrder, List<Long> allRoleIds) {
        String name = adminMenu.getName();
        String url = adminMenu.getUrl();
        String description = adminMenu.getDescription();
        String iconClass = adminMenu.getIconCss();
        String serial = createSerial(order, parentSerial, subOrder);

        AdminMenu menu = AdminMenu.create(serial).withName(name).withOrder(order).withUrl(url).withDescription(description).withIconClass(iconClass);
        // One counter spans child menus and pages, so a node 2 with two permitted child menus and
        // one permitted page yields 2.1, 2.2 and 2.3.
        int childOrder = 0;

        for (io.lanrara.tenant.domain.AdminMenu child :  sorted(adminMenu.getChildAdminMenus())) {
            // childOrder is incremented only inside the permission check, so denied children leave
            // no gaps in the numbering.
            if (child.isPermitted(allRoleIds)) {
                // 이전 serial 을 넘긴다.
                menu.addMenu(buildMenu(child, order, serial, ++childOrder, allRoleIds));
            }
        }

        // Pages are leaves, and buildPage does not recurse.
        for (AdminPage page :  sorted(adminMenu.getAdminPages())) {
            if (page.isPermitted(allRoleIds)) {
                // 이전 serial 을 넘긴다.
                menu.addMenu(buildPage(page, order, serial, ++childOrder));
            }
        }

        return menu;
    }

    /**
     * In PriorityComparator order: Hibernate does not apply @SortComparator to a List, so the
     * child menus and pages are loaded unsorted.
     */
    private <T extends EssentialEntity<?>> List<T> sorted(List<T> items) {
        // A null collection becomes an empty list, and sorting through a stream leaves the
        // entity's own collection in its loaded order.
        return CollectionUtils.emptyIfNull(items).stream().sorted(new PriorityComparator()).toList();
    }

    private AdminMenu buildPage(AdminPage adminPage, int order, String parentSerial, Integer subOrder) {
        String name = adminPage.getName();
        String url = adminPage.getUrl();
        String description = adminPage.getDescription();
        String iconClass = adminPage.getIconCss();
        String serial = createSerial(order, parentSerial, subOrder);

        // The order passed in is the top-level order, so pages at any depth share it with their
        // root menu.
        return AdminMenu.create(serial).withName(name).withDescription(description).withOrder(order).withUrl(url).withIconClass(iconClass);
    }
}
