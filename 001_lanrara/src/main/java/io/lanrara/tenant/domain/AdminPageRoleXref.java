/*
 * Maps one admin page to one role as a separate row, letting pages and roles relate many-to-many
 * through this table. Its cache region adminSecurity-entity is shared with the menu-to-role rows,
 * under NONSTRICT_READ_WRITE, which takes no locks and may briefly return stale rows after a
 * concurrent change.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.tenant.security.domain.Role;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Join row linking one admin page to one role. Only REFRESH cascades, so deleting this mapping
 * leaves the page and the role in place.
 */
@Entity
@Table(name = "T_ADMIN_PAGE_ROLE_XREF")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Description(name = "관리자 페이지와 권한의 매핑 정보", comment = "관리자 페이지에 접근할 수 있는 권한의 매핑 정보를 관리한다.")
public class AdminPageRoleXref implements EssentialEntity<AdminPageRoleXref> {
    private static final long serialVersionUID = -2618594712093345810L;

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Required page reference (optional = false), so Hibernate may load it with an inner join;
     * refreshing this row also refreshes the page through the REFRESH cascade.
     */
    @ManyToOne(targetEntity = AdminPage.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PAGE_ID")
    @IndexField
    @Description(name = "관리자 페이지 ID", comment = "권한에 매핑된 관리자 페이지 정보")
    protected AdminPage adminPage;

    /**
     * Required role, joined through ROLE_ID as in the menu mapping.
     */
    @ManyToOne(targetEntity = Role.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROLE_ID")
    @IndexField
    @Description(name = "권한 ID", comment = "관리자 페이지에 매핑된 권한 정보")
    protected Role role;

    @Override
    public Long getId() {
        return this.id;
    }

    public AdminPage getAdminPage() {
        return this.adminPage;
    }

    public Role getRole() {
        return this.role;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAdminPage(final AdminPage adminPage) {
        this.adminPage = adminPage;
    }

    public void setRole(final Role role) {
        this.role = role;
    }
}
