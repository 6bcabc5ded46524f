/*
 * Provides admin menu persistence: the Spring Data repository for ordinary lookups, plus a
 * hand-built Criteria query for root menus. The root query runs on the EntityManager that
 * EntityManagerHelper supplies for AdminMenu. It is marked cacheable in the tenant-query region,
 * so repeated tree builds can be served from Hibernate's query cache when that cache is enabled.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.tenant.domain.AdminMenu;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("rcmAdminMenuDao")
public class AdminMenuDao {

    protected final AdminMenuRepository repository;

    public AdminMenuDao(AdminMenuRepository repository) {
        this.repository = repository;
    }

    /**
     * Loads root menus, meaning those whose parentAdminMenu is null, by priority (nulls last), then
     * id.
     */
    public List<AdminMenu> getTopLevelMenu() {
        EntityManager em = EntityManagerHelper.getEntityManager(AdminMenu.class);
        CriteriaBuilder builder = em.getCriteriaBuilder();

        CriteriaQuery<AdminMenu> criteria = builder.createQuery(AdminMenu.class);
        Root<AdminMenu> root = criteria.from(AdminMenu.class);
        criteria.select(root);
        // A null parent association selects only roots; children are reached through their
        // parents.
        criteria.where(root.get("parentAdminMenu").isNull());
        // In PriorityComparator's order, like the child menus in the tree.
        criteria.orderBy(builder.asc(root.get("priority")), builder.asc(root.get("id")));

        TypedQuery<AdminMenu> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "tenant-query");

        // Returns an empty list when there are no root menus.
        return query.getResultList();
    }

    public AdminMenuRepository getRepository() {
        return repository;
    }
}
