package io.lanrara.tenant.service;

import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.domain.AdminMenu;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * 관리자 메뉴 관리 서비스
 */
public interface AdminMenuService {
    Optional<AdminMenu> findById(Long id);

    AdminMenu save(AdminMenu adminMenu);

    void remove(AdminMenu adminMenu);

    /**
     * These are the roots of the menu tree. The resolver reaches child menus and pages from them.
     */
    List<AdminMenu> getTopLevelMenu();

    /**
     * One page of the menus matching the form, from the database.
     */
    Page<AdminMenu> findAll(AdminMenuSearchForm searchForm);
}
