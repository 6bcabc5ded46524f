/*
 * Serves admin menu CRUD over REST. Incoming forms are copied onto the persisted domain menu,
 * saved or removed through AdminMenuService, and answered as the lighter AdminMenu view built by
 * build. Every write path calls the resolver's flushCaches after the service call succeeds, so a
 * failed save or remove leaves the caches untouched. Every handler except /tree catches any
 * exception and returns it inside the response wrapper instead of letting it propagate.
 */
package io.lanrara.tenant.controller;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.AdminMenu;
import io.lanrara.tenant.data.AdminMenuForm;
import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.service.AdminMenuResolver;
import io.lanrara.tenant.service.AdminMenuService;

import jakarta.persistence.EntityNotFoundException;
import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Menu routes under /tenant/menu. The per-id routes and menu creation require ROLE_ADMIN_MENU,
 * while /tree carries no role check. A single menu is answered as the tree shows it, with its id
 * as the serial and its priority as the order; a change drops the cached trees.
 */
@RestController
@RequestMapping("/tenant/menu")
@ConditionalExcludeScan
public class AdminMenuController {

    private static final Logger log = LoggerFactory.getLogger(AdminMenuController.class);

    private final AdminMenuResolver adminMenuResolver;

    private final AdminMenuService adminMenuService;

    private static final String ROLE_ADMIN_MENU = "ROLE_ADMIN_MENU";

    public AdminMenuController(AdminMenuResolver adminMenuResolver, AdminMenuService adminMenuService) {
        this.adminMenuResolver = adminMenuResolver;
        this.adminMenuService = adminMenuService;
    }

    @RequestMapping(value = "/tree", method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getAdminMenuContext() {
        // No try/catch here, so any exception from the resolver escapes, unlike every other
        // handler in this class.
        return adminMenuResolver.getAdminMenu();
    }

    @RequestMapping(method = RequestMethod.GET)
    public ResponseListData<AdminMenu, AdminMenuSearchForm> getMenuList(@RequestBody AdminMenuSearchForm searchForm) {
        try {
            Page<io.lanrara.tenant.domain.AdminMenu> menus = adminMenuService.findAll(searchForm);
            // The page and its content mapped through build are both handed to ResponseHelper.
            return ResponseHelper.resultList(menus, menus.map(this::build).getContent(), searchForm, null);
        } catch (Exception e) {
            // On failure, both the page and the content are null and the cause travels in the
            // ErrorDTO.
            return ResponseHelper.resultList(null, null, searchForm, new ErrorDTO(e));
        }
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<AdminMenu> requestCreateMenu(@Valid @RequestBody AdminMenuForm form) {
        try {
            io.lanrara.tenant.domain.AdminMenu menu = io.lanrara.tenant.domain.AdminMenu.create();
            // The tenant alias is set only on creation, from the authenticated caller; the update
            // path never touches it, so an updated menu keeps its original tenant.
            menu.setTenantAlias(SecurityContextResolver.getAuthentication().getTenantAlias());
            return ResponseHelper.result(build(save(menu, form)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public ResponseData<AdminMenu> viewMenu(@PathVariable Long id) {
        try {
            return ResponseHelper.result(build(findMenu(id)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.PUT)
    public ResponseData<AdminMenu> requestUpdateMenu(@PathVariable Long id, @Valid @RequestBody AdminMenuForm form) {
        try {
            // An unknown id makes findMenu throw EntityNotFoundException, which the catch below
            // returns as an error response.
            return ResponseHelper.result(build(save(findMenu(id), form)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Secured({ROLE_ADMIN_MENU})
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public ResponseData<Boolean> deleteMenu(@PathVariable Long id) {
        try {
            // If remove throws, flushCaches is skipped and the error is returned.
            adminMenuService.remove(findMenu(id));
            adminMenuResolver.flushCaches();
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    private io.lanrara.tenant.domain.AdminMenu findMenu(Long id) {
        // The message carries the id, for example "Admin menu 7 is not found" for id 7.
        return adminMenuService.findById(id).orElseThrow(() -> new EntityNotFoundException("Admin menu " + id + " is not found"));
    }

    /**
     * Every field is overwritten from the form, so a field left null in the form clears the stored
     * value.
     */
    private io.lanrara.tenant.domain.AdminMenu save(io.lanrara.tenant.domain.AdminMenu menu, AdminMenuForm form) {
        menu.setName(form.getName());
        menu.setDescription(form.getDescription());
        menu.setAlias(form.getAlias());
        menu.setUrl(form.getUrl());
        menu.setIconCss(form.getIconCss());
        menu.setPriority(form.getPriority());
        // A null parentId makes the menu a root. An unknown parentId throws before anything is
        // saved.
        menu.setParentAdminMenu(form.getParentId() == null ? null : findMenu(form.getParentId()));
        // The menu is reassigned to the returned entity so that build reads the id assigned on
        // save.
        menu = adminMenuService.save(menu);
        adminMenuResolver.flushCaches();
        return menu;
    }

    private AdminMenu build(io.lanrara.tenant.domain.AdminMenu menu) {
        // The numeric id becomes the string serial. A null priority becomes order 0, and a
        // priority of 5 stays 5.
        return AdminMenu.create(String.valueOf(menu.getId())).withName(menu.getName())
                .withOrder(menu.getPriority() == null ? 0 : menu.getPriority()).withUrl(menu.getUrl())
                .withDescription(menu.getDescription()).withIconClass(menu.getIconCss());
    }

}
