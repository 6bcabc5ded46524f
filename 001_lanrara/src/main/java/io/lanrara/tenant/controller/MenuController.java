/*
 * Maps menu endpoints under /tenant/menu, most of them guarded by one role. The tree endpoint
 * hands its result straight through from AdminMenuResolver, and the constructor sets that resolver
 * once as the controller's only per-instance state.
 */
package io.lanrara.tenant.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminMenu;
import io.lanrara.tenant.data.AdminMenuForm;
import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.service.AdminMenuResolver;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RequestMapping("/tenant/menu")
@ConditionalExcludeScan
public class MenuController {

    private static final Logger log = LoggerFactory.getLogger(MenuController.class);
    /**
     * Final and assigned only in the constructor, so every request on this instance shares the
     * same resolver.
     */
    private final AdminMenuResolver adminMenuResolver;

    private static final String ROLE_ADMIN_MENU = "ROLE_ADMIN_MENU";

    @RequestMapping(value = "/tree", method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getAdminMenuContext() {
        return adminMenuResolver.getAdminMenu();
    }

    /**
     * The method View the list of menu context
     */
    @RequestMapping(method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getMenuList(@RequestBody AdminMenuSearchForm searchForm) {
        return null;
    }

    /**
     * Request create an menu context
     */
    @Secured(ROLE_ADMIN_MENU)
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<AdminMenu> requestCreateMenu(@Valid @RequestBody AdminMenuForm form) {
        return null;
    }

    /**
     *  Get menu context detail
     */
    @Secured(ROLE_ADMIN_MENU)
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public ResponseData<AdminMenu> viewMenu(@PathVariable Long id) {
        return null;
    }

    @Secured(ROLE_ADMIN_MENU)
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT)
    public ResponseData<AdminMenu> requestUpdateMenu(@PathVariable Long id,@Valid @RequestBody AdminMenuForm form){
        return null;
    }

    @Secured(ROLE_ADMIN_MENU)
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseData<Boolean> deleteMenu(){
        return null;
    }

    /**
     * If a null resolver were passed here, the tree endpoint would throw NullPointerException on
     * its first call.
     */
    public MenuController(final AdminMenuResolver adminMenuResolver) {
        this.adminMenuResolver = adminMenuResolver;
    }
}
