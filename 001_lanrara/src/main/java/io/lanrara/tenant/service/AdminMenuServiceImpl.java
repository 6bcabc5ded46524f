/*
 * Implements the admin menu service by delegating to AdminMenuDao. Reads, saves and deletes go to
 * its repository, while the top-level menu list comes from a dedicated DAO query. findAll wraps
 * the search form in a SimpleSearchContext, adds an AND equality on parentAdminMenu.id, and pages
 * through the repository.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.tenant.dao.AdminMenuDao;
import io.lanrara.tenant.data.AdminMenuSearchForm;
import io.lanrara.tenant.domain.AdminMenu;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmAdminMenuService")
public class AdminMenuServiceImpl implements AdminMenuService {
    protected final AdminMenuDao adminMenuDao;

    public AdminMenuServiceImpl(AdminMenuDao adminMenuDao) {
        this.adminMenuDao = adminMenuDao;
    }

    @Override
    public Optional<AdminMenu> findById(Long id) {
        return adminMenuDao.getRepository().findById(id);
    }

    @Override
    public AdminMenu save(AdminMenu adminMenu) {
        return adminMenuDao.getRepository().save(adminMenu);
    }

    @Override
    public void remove(AdminMenu adminMenu) {
        adminMenuDao.getRepository().delete(adminMenu);
    }

    @Override
    public List<AdminMenu> getTopLevelMenu() {
        // AdminMenuResolver builds its menu tree from this list, so whatever the DAO returns here
        // is the root set of the resolved admin menu.
        return adminMenuDao.getTopLevelMenu();
    }

    @Override
    public Page<AdminMenu> findAll(AdminMenuSearchForm searchForm) {
        // Name, description and alias come from the form's templates; parentId keeps the children
        // of one menu.
        SimpleSearchContext<AdminMenu, AdminMenuSearchForm> context = new SimpleSearchContext<>(AdminMenu.class, searchForm)
                .addSearchPredicate(ConditionOperatorType.AND, "parentAdminMenu.id", QueryConditionType.EQUAL, searchForm.getParentId());
        return adminMenuDao.getRepository().findAll(context);
    }
}
