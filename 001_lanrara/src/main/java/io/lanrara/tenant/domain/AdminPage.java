/*
 * Models one admin page as a JPA entity that belongs to exactly one admin menu and may carry its
 * own role mappings. isPermitted first asks the owning menu, which walks the whole menu ancestry,
 * and then applies the page's own mappings. A page is therefore open only when both the menu chain
 * and the page allow it. equals, hashCode and toString read the menu's id, so they need the menu
 * to be set.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.UrlMapping;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

/**
 * 관리자 도구의 페이지 정보
 */
@Entity
@Table(name = "T_ADMIN_PAGE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Indexed
@Description(name = "관리자 페이지", comment = "관리자 도구의 페이지를 관리하는 정보")
public class AdminPage implements EssentialEntity<AdminPage>, UrlMapping<AdminPage>, NameDescription<AdminPage> {
    private static final long serialVersionUID = -3971278354710843882L;

    @Id
    @IdGenerator
    protected Long id;


    @Column(name = "ICON_CSS")
    @Description(name = "아이콘 CSS", comment = "페이지 아이콘의 Tag 정보 또는 Css 정보를 저장")
    protected String iconCss;

    /**
     * Required, and the owning side of AdminMenu.adminPages. Only REFRESH cascades, so the menu
     * must be saved separately.
     */
    @ManyToOne(targetEntity = AdminMenu.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "MENU_ID")
    @Description(name = "상위 메뉴 ID", comment = "이 페이지가 매핑된 어드민 메뉴")
    protected AdminMenu adminMenu;


    /**
     * Page-level role restrictions: all operations cascade, and a mapping removed from the list is
     * deleted. The loaded list is sorted in memory by PriorityComparator.
     */
    @OneToMany(targetEntity = AdminPageRoleXref.class, mappedBy = "adminPage", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "adminSecurity-entity")
    @BatchSize(size = 20)
    @SortComparator(PriorityComparator.class)
    @Description(name = "권한 매핑 정보", comment = "현재 페이지와 권한의 매핑 정보")
    private List<AdminPageRoleXref> adminPageRoleXrefs = new ArrayList<>();

    /**
     * No-argument constructor for JPA; create() is the public way to build a page.
     */
    protected AdminPage() {
    }

    /**
     * 현재 페이지의 상위 메뉴의 접근 가능 권한을 포함하여 현재 페이지의 접근 가능 여부를 판단한다.
     *
     * @param userRoleIds 접근시도 계정의 권한 프로필 정보
     * @return 현재 페이지의 접근 가능 여부
     */
    public boolean isPermitted(List<Long> userRoleIds) {
        // The menu check comes first. For example, with the menu mapped to role 1 and the page to
        // role 2, both roles [1, 2] are needed, and roles [1] alone pass the menu but are refused
        // at the page mappings.
        if (adminMenu.isPermitted(userRoleIds)) {
            // Without page mappings, the page is exactly as open as its menu.
            if (CollectionUtils.isEmpty(adminPageRoleXrefs)) {
                return true;
            }
            for (AdminPageRoleXref xref : adminPageRoleXrefs) {
                if (userRoleIds.contains(xref.getRole().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminPage adminPage)) {
            return false;
        }
        // Compares the menu by id only, so the menu's ancestors are not compared. Throws
        // NullPointerException if either page has no menu.
        return Objects.equals(getId(), adminPage.getId())
                && Objects.equals(getName(), adminPage.getName())
                && Objects.equals(getDescription(), adminPage.getDescription())
                && Objects.equals(getIconCss(), adminPage.getIconCss())
                && Objects.equals(getAdminMenu().getId(), adminPage.getAdminMenu().getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, including the menu id, so it also needs a
        // menu.
        return Objects.hash(getId(), getName(), getDescription(), getIconCss(), getAdminMenu().getId());
    }

    @Override
    public String toString() {
        // Name, url and description are read through interface getters, because this class
        // declares no such fields. The menu is printed by id, so the output does not recurse into
        // the menu's pages.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("name", getName())
                .append("url", getUrl())
                .append("description", getDescription())
                .append("iconCss", iconCss)
                .append("adminMenu", adminMenu.getId())
                .append("adminPageRoleXrefs", adminPageRoleXrefs)
                .toString();
    }

    /**
     * Public factory, since the constructor is protected.
     */
    public static AdminPage create() {
        return new AdminPage();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getIconCss() {
        return iconCss;
    }

    public AdminMenu getAdminMenu() {
        return adminMenu;
    }

    public List<AdminPageRoleXref> getAdminPageRoleXrefs() {
        return adminPageRoleXrefs;
    }

    public void setId(final Long id) {
        this.id = id;
    }


    public void setIconCss(final String iconCss) {
        this.iconCss = iconCss;
    }

    /**
     * Sets only the owning side; the menu's adminPages list is not updated here.
     */
    public void setAdminMenu(final AdminMenu adminMenu) {
        this.adminMenu = adminMenu;
    }

    public void setAdminPageRoleXrefs(final List<AdminPageRoleXref> adminPageRoleXrefs) {
        this.adminPageRoleXrefs = adminPageRoleXrefs;
    }
}
