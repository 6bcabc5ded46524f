package io.lanrara.tenant.management.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionValueDTO;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <pre>
 *   커스텀 옵션
 * </pre>
 * A named list of values, found by its alias. A system option has no tenant alias.
 */
@Entity
@Table(name = "T_CUSTOM_OPTION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "customField-entity")
@Indexed
@AdminEntity(name = "CustomOption", headerProperty = "name", massIndexer = @MassIndexer(indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.management.domain.CustomOption"))
@Description(name = "커스텀 옵션", comment = "선택형 항목에 사용되는 옵션과 옵션 값 목록을 관리한다.")
public class CustomOption implements EssentialEntity<CustomOption>, Alias<CustomOption>, TenantAlias<CustomOption> {

    @Id
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    @AdminField(name = "CustomOption_Name", order = 100, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 100))
    @Column(name = "NAME")
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "이름", comment = "옵션 이름")
    protected String name;

    @Column(name = "DESCRIPTION", length = 1000)
    @KeywordField
    @Description(name = "설명", comment = "옵션 설명")
    protected String description;

    @AdminField(name = "CustomOption_SystemOption", order = 200, fieldType = PresentationFieldType.BOOLEAN, headerField = @HeaderField(order = 200))
    @Column(name = "IS_SYSTEM_OPTION")
    @GenericField
    @Description(name = "시스템 옵션 여부", comment = "테넌트에 속하지 않는 시스템 옵션인지 여부")
    protected Boolean systemOption;

    /**
     * The option owns its values: values added here are saved with it, and a value removed from
     * the list is deleted. Loaded with the option, so DTOs can be built outside a transaction.
     */
    @OneToMany(targetEntity = CustomOptionValue.class, mappedBy = "customOption", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Description(name = "옵션 값", comment = "옵션에 속한 값 목록")
    protected List<CustomOptionValue> values = new ArrayList<>();

    protected CustomOption() {

    }

    /**
     * Builds an unsaved option with its values from the form; the caller validates the form and
     * persists the option.
     */
    public static CustomOption create(CustomOptionCreateForm form) {
        CustomOption option = new CustomOption();
        option.setTenantAlias(form.getTenantAlias());
        option.setAlias(form.getAlias());
        option.setName(form.getName());
        option.setDescription(form.getDescription());
        option.setSystemOption(false);
        option.createOrUpdateValues(form.getValues());
        return option;
    }

    /**
     * Merges the given values by alias: an existing value gets the new name and value, a new alias
     * is added, and a value whose alias is not given is removed. A null list changes nothing.
     */
    public void createOrUpdateValues(List<CustomOptionValueDTO> dtos) {
        if (dtos == null) {
            return;
        }
        Map<String, CustomOptionValue> current = new HashMap<>();
        for (CustomOptionValue value : values) {
            current.put(value.getAlias(), value);
        }
        List<CustomOptionValue> merged = new ArrayList<>();
        for (CustomOptionValueDTO dto : dtos) {
            CustomOptionValue value = current.remove(dto.getAlias());
            if (value == null) {
                value = new CustomOptionValue();
                value.setCustomOption(this);
                value.setAlias(dto.getAlias());
            }
            value.setName(dto.getName());
            value.setValue(dto.getValue());
            merged.add(value);
        }
        // The managed list is changed in place, so orphan removal sees the dropped values.
        values.clear();
        values.addAll(merged);
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public Boolean getSystemOption() {
        return this.systemOption;
    }

    public List<CustomOptionValue> getValues() {
        return this.values;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setSystemOption(final Boolean systemOption) {
        this.systemOption = systemOption;
    }

    public void setValues(final List<CustomOptionValue> values) {
        this.values = values;
    }
}
