/*
 * JPA entity that grants one Role to one admin user, stored as a row in T_ADMIN_USER_ROLE_XREF
 * with USER_ID and ROLE_ID foreign keys. Two links are equal when their user and role are equal,
 * regardless of id, so hash-based collections hold at most one link per user and role pair.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_ADMIN_USER_ROLE_XREF")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Description(name = "관리자와 권한의 매핑 정보", comment = "관리자에게 권한을 부여하여 접근을 제어할 수 있다. 관리자와 권한의 매핑 정보를 관리한다.")
public class AdminUserRoleXref implements EssentialEntity {
    private static final long serialVersionUID = -656151442608274536L;

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Required; refresh cascades from this link to the user.
     */
    @ManyToOne(targetEntity = AdminUser.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "USER_ID")
    @IndexField
    @Description(name = "관리자 ID", comment = "권한에 매핑된 관리자 정보")
    protected AdminUser adminUser;

    /**
     * Required; refresh cascades to the role as well.
     */
    @ManyToOne(targetEntity = Role.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROLE_ID")
    @IndexField
    @Description(name = "권한 ID", comment = "관리자에 매핑된 권한 정보")
    private Role role;

    @Override
    public String toString() {
        // Includes the full toString of the user and the role under the labels user and adminRole.
        return new ToStringBuilder(this).append("user", adminUser).append("adminRole", role).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof AdminUserRoleXref that))
            return false;
        // Calls equals on both associations directly, so both must be set before comparing; the
        // mapping marks them non-optional.
        return getAdminUser().equals(that.getAdminUser()) && getRole().equals(that.getRole());
    }

    @Override
    public int hashCode() {
        // Built from the same pair as equals.
        return Objects.hash(getAdminUser(), getRole());
    }

    @Override
    public Long getId() {
        return id;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public Role getRole() {
        return role;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    public void setRole(final Role role) {
        this.role = role;
    }
}
