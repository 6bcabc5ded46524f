/*
 * Models one node of a tree of admin menus as a JPA entity that has a parent link, ordered child
 * menus, attached admin pages and role mappings. Access checks and search-index fields both walk
 * upward through the parent chain. isPermitted checks every ancestor before this menu, and
 * getHierarchicalRoleIds gathers role ids from all ancestors into one shared set. getParentMenuIds
 * builds the list of ancestor ids and keeps it in a transient field. The child and page lists are
 * the inverse sides of relations owned by parentAdminMenu and by AdminPage's menu field, so a link
 * is stored by setting those fields.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 관리자 도구의 메뉴 정보
 *
 * 각각의 메뉴는 상하위 관계가 존재할 수 있으며, 각각의 메뉴는 복수 개의 관리자 페이지를 가질 수 있다.
 */
@Entity
@Table(name = "T_ADMIN_MENU")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Indexed
@Description(name = "관리자 메뉴", comment = "관리자 도구의 관리자 메뉴를 관리하는 정보. 메뉴는 상하위 개념을 갖고 있으며, 각각의 메뉴는 관리자 페이지의 정보 및 권한을 관리할 수 있다.")
public class AdminMenu implements EssentialEntity<AdminMenu>, TenantAlias<AdminMenu>, Alias<AdminMenu>, Priority<AdminMenu>, UrlMapping<AdminMenu> {
    private static final long serialVersionUID = 557570115208449479L;

    @Id
    @IdGenerator
    private Long id;


    /**
     * Owning side of the menu hierarchy; a null parent makes this menu a root. Only REFRESH
     * cascades, so persisting or removing this menu is not passed on to its parent.
     */
    @ManyToOne(targetEntity = AdminMenu.class, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_MENU_ID")
    @Description(name = "상위 메뉴 ID", comment = "어드민 메뉴는 상하위 구조를 갖는다. 현재 메뉴의 상위 메뉴 정보")
    private AdminMenu parentAdminMenu;


    @Column(name = "NAME")
    @GenericField(sortable = Sortable.YES, searchable = Searchable.YES)
    @Description(name = "이름", comment = "메뉴 이름")
    private String name;


    @Column(name = "DESCRIPTION", length = 1000)
    @FullTextField(analyzer = "FULLTEXT_ANALYZER")
    @Description(name = "설명", comment = "메뉴 설명")
    private String description;

    @Column(name = "ICON_CSS")
    @Description(name = "아이콘 CSS", comment = "메뉴 아이콘의 Tag 정보 또는 Css 정보를 저장")
    private String iconCss;


    /**
     * Inverse side of parentAdminMenu: adding a menu to this list alone does not store the link,
     * because the child's parentAdminMenu must be set. Hibernate sorts the loaded list in memory
     * with PriorityComparator, and these collections are loaded for up to 20 menus in one batch.
     */
    @OneToMany(targetEntity = AdminMenu.class, mappedBy = "parentAdminMenu", cascade = CascadeType.REFRESH)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "adminSecurity-entity")
    @SortComparator(PriorityComparator.class)
    @BatchSize(size = 20)
    @Description(name = "하위 메뉴", comment = "현재 메뉴의 하위 메뉴들의 정보")
    private List<AdminMenu> childAdminMenus = new ArrayList<>();


    /**
     * Inverse side of AdminPage's menu field, sorted by PriorityComparator. Only REFRESH cascades,
     * so pages are saved and deleted on their own.
     */
    @OneToMany(targetEntity = AdminPage.class, mappedBy = "adminMenu", cascade = CascadeType.REFRESH)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "adminSecurity-entity")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @Description(name = "관리자 페이지", comment = "현재 메뉴에 연결되어 있는 관리자 페이지 정보. 각각의 관리자 페이지는 URL 정보를 갖고 있다.")
    private List<AdminPage> adminPages = new ArrayList<>();


    /**
     * Role mappings follow the menu's lifecycle: every operation cascades, and a mapping removed
     * from this list is deleted as an orphan. An empty list means the menu adds no role
     * restriction of its own.
     */
    @OneToMany(targetEntity = AdminMenuRoleXref.class, mappedBy = "adminMenu", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "adminSecurity-entity")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @Description(name = "권한 매핑 정보", comment = "현재 메뉴와 권한의 매핑 정보")
    private List<AdminMenuRoleXref> adminMenuRoleXrefs = new ArrayList<>();


    /**
     * Cache for getParentMenuIds. It is not mapped to a column, so it is null after each load and
     * is filled on the first call.
     */
    @Transient
    private List<Long> parentMenuIds;

    /**
     * No-argument constructor for JPA; other code creates instances through create().
     */
    protected AdminMenu() {
    }

    /**
     * 현재 메뉴의 상위 메뉴의 모든 권한을 포함하여 현재 메뉴의 접근 가능 여부를 판단한다.
     *
     * @param userRoleIds 접근시도 계정의 권한 프로필 정보
     * @return 현재 메뉴의 접근 가능 여부
     */
    public boolean isPermitted(List<Long> userRoleIds) {
        // Starts as permitted, so a root menu, which has no parent to check, is judged only on its
        // own mappings.
        boolean parentPermitted = true;
        if (parentAdminMenu != null) {
            // Recurses up the chain, so a menu is reachable only if every ancestor is. For
            // example, with the parent mapped to role 1 and this menu to role 2, roles [2] fail at
            // the parent, roles [1] fail here, and roles [1, 2] pass.
            parentPermitted = parentAdminMenu.isPermitted(userRoleIds);
        }
        if (parentPermitted) {
            // A menu without mappings adds no restriction and takes its ancestors' result.
            // userRoleIds is read only when some menu on the chain has mappings, and it must be
            // non-null then.
            if (CollectionUtils.isEmpty(adminMenuRoleXrefs)) {
                return true;
            }
            // One matching role is enough, compared by role id.
            for (AdminMenuRoleXref xref : adminMenuRoleXrefs) {
                if (userRoleIds.contains(xref.getRole().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts into the search index, under allRoleIds, the role ids of this menu and all its
     * ancestors, starting from a fresh set.
     */
    @GenericField(name = "allRoleIds")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "adminMenuRoleXrefs")))
    public List<Long> getHierarchicalRoleIds() {
        return getHierarchicalRoleIds(new HashSet<>());
    }

    /**
     * Adds the role ids of every ancestor and then of this menu into roleIds, changing the
     * caller's set in place, and returns them as a new list in hash-set order. Unlike isPermitted,
     * which needs a match at each level, this is a plain union: grandparent {1}, parent {2} and
     * this menu {3} give 1, 2 and 3.
     */
    public List<Long> getHierarchicalRoleIds(Set<Long> roleIds) {
        // A null set is replaced so the whole recursion fills one shared set.
        if (roleIds == null) {
            roleIds = new HashSet<>();
        }
        if (parentAdminMenu != null) {
            // The parent fills the same set, so adding its returned list only re-adds ids that are
            // already present.
            List<Long> parentRoleIds = parentAdminMenu.getHierarchicalRoleIds(roleIds);
            roleIds.addAll(parentRoleIds);
        }
        for (AdminMenuRoleXref xref : CollectionUtils.emptyIfNull(adminMenuRoleXrefs)) {
            roleIds.add(xref.getRole().getId());
        }

        // Both branches return a new list and never the set itself.
        if (CollectionUtils.isNotEmpty(roleIds)) {
            return new ArrayList<>(roleIds);
        }
        return new ArrayList<>();
    }

    /**
     * Puts into the index as parentMenuIds the ancestor ids, ordered from the nearest parent up to
     * the root. For example, root 1, its child 2 and grandchild 3 give [2, 1] for menu 3.
     */
    @GenericField(name = "parentMenuIds")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "parentAdminMenu")))
    public List<Long> getParentMenuIds() {
        // A cached list is returned as is, as the same mutable instance on every call.
        if (parentMenuIds != null) {
            return parentMenuIds;
        }
        List<Long> ids = new ArrayList<>();

        // A root gets a new empty list on each call, and nothing is cached for it.
        if (parentAdminMenu == null) {
            return ids;
        }
        ids.add(parentAdminMenu.getId());
        // Recursion stops at a parent that is itself a root, since that parent's own list would be
        // empty.
        if (parentAdminMenu.getParentAdminMenu() != null) {
            ids.addAll(parentAdminMenu.getParentMenuIds());
        }
        // Only menus with at least one ancestor reach this point, so only their lists are cached.
        this.parentMenuIds = ids;
        return ids;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminMenu adminMenu)) {
            return false;
        }
        // The parent is compared with equals as well, so two menus are equal only if their whole
        // ancestor chains are equal. Child, page and role collections are not compared.
        return Objects.equals(getId(), adminMenu.getId())
                && Objects.equals(getTenantAlias(), adminMenu.getTenantAlias())
                && Objects.equals(getAlias(), adminMenu.getAlias())
                && Objects.equals(getParentAdminMenu(), adminMenu.getParentAdminMenu())
                && Objects.equals(getName(), adminMenu.getName())
                && Objects.equals(getDescription(), adminMenu.getDescription())
                && Objects.equals(getIconCss(), adminMenu.getIconCss());
    }

    @Override
    public int hashCode() {
        // Leaves out tenantAlias but hashes only fields that equals compares, so equal menus still
        // get equal hashes. Hashing the parent also recurses up the chain.
        return Objects.hash(getId(), getAlias(), getParentAdminMenu(), getName(), getDescription(), getIconCss());
    }

    @Override
    public String toString() {
        // The parent is printed by id only, which keeps the output from recursing up the tree.
        // Child menus and pages are printed in full through their own toString.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("tenantAlias", getTenantAlias())
                .append("alias", getAlias())
                .append("parentAdminMenu", parentAdminMenu == null ? null : parentAdminMenu.getId())
                .append("name", name)
                .append("description", description)
                .append("adminMenuRoleXrefs", adminMenuRoleXrefs)
                .append("childAdminMenus", childAdminMenus)
                .append("adminPages", getAdminPages())
                .append("iconCss", iconCss)
                .append("parentMenuIds", parentMenuIds)
                .toString();
    }

    /**
     * Public factory, since the constructor is protected.
     */
    public static AdminMenu create() {
        return new AdminMenu();
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public AdminMenu getParentAdminMenu() {
        return this.parentAdminMenu;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getIconCss() {
        return this.iconCss;
    }

    public List<AdminMenu> getChildAdminMenus() {
        return this.childAdminMenus;
    }

    public List<AdminPage> getAdminPages() {
        return this.adminPages;
    }

    public List<AdminMenuRoleXref> getAdminMenuRoleXrefs() {
        return this.adminMenuRoleXrefs;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Sets only the owning side; the parent's childAdminMenus list is not updated here.
     */
    public void setParentAdminMenu(final AdminMenu parentAdminMenu) {
        this.parentAdminMenu = parentAdminMenu;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIconCss(final String iconCss) {
        this.iconCss = iconCss;
    }

    public void setChildAdminMenus(final List<AdminMenu> childAdminMenus) {
        this.childAdminMenus = childAdminMenus;
    }

    public void setAdminPages(final List<AdminPage> adminPages) {
        this.adminPages = adminPages;
    }

    public void setAdminMenuRoleXrefs(final List<AdminMenuRoleXref> adminMenuRoleXrefs) {
        this.adminMenuRoleXrefs = adminMenuRoleXrefs;
    }
}
