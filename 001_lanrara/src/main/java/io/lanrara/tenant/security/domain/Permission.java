/*
 * Maps one row of T_ADMIN_PERMISSION, made of a name, a display name, a description and a
 * PermissionType, with rows held in the adminSecurity-entity second-level cache. It implements
 * EssentialEntity, so the id, name and description accessors are marked as overrides of that
 * contract. equals and hashCode both combine the id and the name, so two permissions are equal
 * only when both match, and two unsaved ones with null ids are equal when their names are equal.
 * The cache uses NONSTRICT_READ_WRITE, which can serve stale data for a short time after an
 * update.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.tenant.security.type.PermissionType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Permission on one section of the admin tool. The name is the section key, "_" and the
 * permission type, e.g. "TENANT_READ".
 */
@Entity
@Table(name = "T_ADMIN_PERMISSION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@AdminEntity(name = "퍼미션")
@Description(name = "퍼미션", comment = "관리자 도구의 Section 접근 권한 정보. Section 키와 접근 유형(ALL, READ)을 조합한 이름을 갖고, 권한(Role)과 매핑되어 사용된다.")
public class Permission implements EssentialEntity<Permission> {
    private static final long serialVersionUID = 4527153286452357231L;

    /**
     * Null until the generator assigns it on persist, and equals() compares it together with the
     * name.
     */
    @Id
    @AdminField(fieldType = PresentationFieldType.ID, order = 1, headerField = @HeaderField(order = 1))
    @IdGenerator
    private Long id;

    /**
     * Keep this consistent with permissionType, because the name combines the section key with
     * that type.
     */
    @Column(name = "NAME")
    @AdminField(name = "이름", order = 100, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 100))
    @Description(name = "퍼미션 이름", comment = "Section 키와 접근 유형을 '_' 로 연결한 이름. 예) TENANT_READ")
    private String name;

    @Column(name = "FRIENDLY_NAME")
    @AdminField(name = "표시 이름", order = 200, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 200))
    @Description(name = "표시 이름", comment = "화면에 표시할 Section 이름")
    private String friendlyName;

    @Column(name = "DESCRIPTION", length = 1000)
    @Description(name = "설명", comment = "퍼미션 설명")
    private String description;

    @Column(name = "PERMISSION_TYPE")
    @AdminField(name = "유형", order = 300, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.tenant.security.type.PermissionType"),
            headerField = @HeaderField(order = 300)
    )
    @Description(name = "접근 유형", comment = "모든 권한 (ALL), 읽기 권한 (READ)")
    private PermissionType permissionType;

    public Permission() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Permission that)) return false;
        // Uses the getters for both sides, so a proxy subclass is compared by its loaded values
        // rather than by its fields.
        return Objects.equals(getId(), that.getId()) && Objects.equals(getName(), that.getName());
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals. Calling setId or setName on a permission that
        // is already in a hash set leaves it in the wrong bucket.
        return Objects.hash(getId(), getName());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", id)
            .append("name", name)
            .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    public void setFriendlyName(final String friendlyName) {
        this.friendlyName = friendlyName;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setPermissionType(final PermissionType permissionType) {
        this.permissionType = permissionType;
    }
}
