/*
 * JPA entity for an extra attribute row owned by one admin user, also indexed by Hibernate Search.
 * Rows live in T_ADMIN_USER_ATTRIBUTE and share the adminSecurity-entity second-level cache
 * region, where nonstrict read-write allows briefly stale reads after an update. The owning user
 * is stored as a USER_ID foreign key, and its id is exposed to the search index as adminUserId so
 * attributes can be searched by user.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.presentation.annotation.AdminEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_ADMIN_USER_ATTRIBUTE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Indexed
@AdminEntity(name = "AdminUserAttribute")
@Description(name = "관리자 추가 속성", comment = "관리자의 추가 속성 정보를 저장한다.")
public class AdminUserAttribute implements EssentialEntity<AdminUserAttribute>, Attribute<AdminUserAttribute> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Required link to the owner; a refresh of this attribute also refreshes the user.
     */
    @ManyToOne(targetEntity = AdminUser.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "USER_ID")
    @IndexField
    @Description(name = "관리자 ID", comment = "추가 속성과 매핑된 관리자 정보")
    protected AdminUser adminUser;

    /**
     * The index field is computed from adminUser, and the dependency tells Hibernate Search to
     * reindex it when that association changes.
     */
    @GenericField(name = "adminUserId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "adminUser")))
    public String getAdminUserId() {
        // Needs adminUser set, as the mapping requires.
        return adminUser.getId();
    }

    @Override
    public Long getId() {
        return id;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }

}
