/*
 * Maps one row of T_ADMIN_ROLE_PERMISSION_XREF as a JPA entity holding two required many-to-one
 * references, one to a Role through ROLE_ID and one to a Permission through PERMISSION_ID.
 * Hibernate may keep the rows in the second-level cache region "adminSecurity-entity" with the
 * nonstrict read-write strategy. Callers pair a role and a permission through the setters and read
 * the pair back through the getters.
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

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Join row linking one role to one permission. The role owns these rows.
 */
@Entity
@Table(name = "T_ADMIN_ROLE_PERMISSION_XREF")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Description(name = "권한과 퍼미션의 매핑 정보", comment = "권한에 부여된 퍼미션(Section 접근 권한) 정보를 관리한다.")
public class RolePermissionXref implements EssentialEntity<RolePermissionXref> {
    private static final long serialVersionUID = -2843019735612094537L;

    @Id
    @IdGenerator
    protected Long id;

    /**
     * optional = false makes a role mandatory for every row. CascadeType.REFRESH means that
     * refreshing this row also reloads its role, while persist, merge and remove do not pass
     * through to the role.
     */
    @ManyToOne(targetEntity = Role.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ROLE_ID")
    @IndexField
    @Description(name = "권한 ID", comment = "퍼미션에 매핑된 권한 정보")
    private Role role;

    /**
     * Mandatory in the same way as role, with the same refresh-only cascade.
     */
    @ManyToOne(targetEntity = Permission.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PERMISSION_ID")
    @IndexField
    @Description(name = "퍼미션 ID", comment = "권한에 매핑된 퍼미션 정보")
    private Permission permission;

    /**
     * JPA needs a no-argument constructor to build instances when it loads rows.
     */
    public RolePermissionXref() {
    }

    @Override
    public String toString() {
        // Prints only id and permission. Logging a row therefore never calls into its role.
        return new ToStringBuilder(this).append("id", id).append("permission", permission).toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public Role getRole() {
        return role;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setRole(final Role role) {
        this.role = role;
    }

    public void setPermission(final Permission permission) {
        this.permission = permission;
    }
}
