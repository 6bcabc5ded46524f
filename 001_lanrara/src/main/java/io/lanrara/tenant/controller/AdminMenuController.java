package io.lanrara.tenant.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminMenu;
import io.lanrara.tenant.data.AdminMenuForm;
import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.service.AdminMenuResolver;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Menu routes under /tenant/menu. The per-id routes and menu creation require ROLE_ADMIN_MENU,
 * while /tree carries no role check.
 */
@RequestMapping("/tenant/menu")
@ConditionalExcludeScan
public class AdminMenuController {

    private static final Logger log = LoggerFactory.getLogger(AdminMenuController.class);

    private final AdminMenuResolver adminMenuResolver;

    private static final String ROLE_ADMIN_MENU = "ROLE_ADMIN_MENU";

    public AdminMenuController(AdminMenuResolver adminMenuResolver) {
        this.adminMenuResolver = adminMenuResolver;
    }

    /**
     * Returns the whole menu tree built by the resolver. No search form is read.
     */
    @RequestMapping(value = "/tree", method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getAdminMenuContext() {
        return adminMenuResolver.getAdminMenu();
    }

    @RequestMapping(method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getMenuList(@RequestBody AdminMenuSearchForm searchForm) {
        // todo: search menu
        return null;
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<AdminMenu> requestCreateMenu(@Valid @RequestBody AdminMenuForm form) {
        // todo: create menu
        return null;
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public ResponseData<AdminMenu> viewMenu(@PathVariable Long id) {
        // todo: view menu
        return null;
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT)
    public ResponseData<AdminMenu> requestUpdateMenu(@PathVariable Long id, @Valid @RequestBody AdminMenuForm form) {
        // todo: update menu
        return null;
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseData<Boolean> deleteMenu() {
        // todo: delete menu
        return null;
    }

}
