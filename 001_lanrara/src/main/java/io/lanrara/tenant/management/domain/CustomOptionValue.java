/*
 * Maps one row of T_CUSTOM_OPTION_VALUE, tied by a required foreign key to the option that lists
 * it. CustomOption.createOrUpdateValues creates new values and sets this back-reference. The
 * option's cascade and orphan removal decide when rows are written or deleted, so values are
 * normally changed through their option rather than saved alone.
 */
package io.lanrara.tenant.management.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * <pre>
 *   커스텀 옵션 값
 * </pre>
 * One value of a custom option: alias, name and value. The alias is unique within its option.
 */
@Entity
@Table(name = "T_CUSTOM_OPTION_VALUE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "customField-entity")
@Indexed
@Description(name = "커스텀 옵션 값", comment = "커스텀 옵션에 속한 값 정보를 관리한다.")
public class CustomOptionValue implements EssentialEntity<CustomOptionValue>, Alias<CustomOptionValue>, Attribute<CustomOptionValue> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Owning side of the option's values list, which points here with mappedBy, so this field
     * alone writes CUSTOM_OPTION_ID. Only REFRESH cascades, so saving or deleting a value never
     * saves or deletes its option.
     */
    @ManyToOne(targetEntity = CustomOption.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "CUSTOM_OPTION_ID")
    @Description(name = "커스텀 옵션 ID", comment = "값이 속한 커스텀 옵션")
    protected CustomOption customOption;

    /**
     * Puts the option id into this entity's index, so the values of one option can be searched
     * without embedding the option.
     */
    @GenericField(name = "customOptionId")
    @IndexingDependency(derivedFrom = {@ObjectPath({@PropertyValue(propertyName = "customOption")})}, reindexOnUpdate = ReindexOnUpdate.SHALLOW)
    public Long getCustomOptionId() {
        // Requires customOption to be set: a value with no option throws a NullPointerException
        // here when it is indexed.
        return this.customOption.getId();
    }

    /**
     * Kept for JPA; new values come from CustomOption.createOrUpdateValues, which sets the option
     * and the alias.
     */
    protected CustomOptionValue() {

    }

    @Override
    public Long getId() {
        return this.id;
    }

    public CustomOption getCustomOption() {
        return this.customOption;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Only sets this side. The value shows in the option's list only once it is also added there,
     * as createOrUpdateValues does.
     */
    public void setCustomOption(final CustomOption customOption) {
        this.customOption = customOption;
    }
}
