/*
 * Holds one custom field definition as a mutable Lombok bean. Lombok supplies the no-argument
 * constructor, private field access, getters, setters, equals, hashCode and toString. The
 * hand-written with* setters let a value be built in one expression, such as new
 * CustomFieldDTO().withId(1L).withName("memo").withRequired(true). Every field starts as null,
 * including the Boolean flags and Integer orders, so null means not set rather than false or zero.
 * Nothing here validates or copies a value.
 */
package io.lanrara.tenant.management.data;

import io.lanrara.common.presentation.type.CustomFieldType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Custom field settings as handed out by the services and kept in CustomFieldCache. The with*
 * methods change this instance and return it.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomFieldDTO implements Serializable {
    Long id;
    String tenantAlias;
    String name;
    String description;
    String targetEntityClass;
    String propertyName;
    /**
     * Typed as CustomFieldType, whereas modifiableType below is kept as a plain String.
     */
    CustomFieldType fieldType;
    String defaultValue;
    /**
     * Lombok's equals and hashCode compare this array element by element, so two objects with
     * equal option lists are equal even when they hold different array instances.
     */
    String[] enumerationOptions;
    String enumerationData;
    String placeHolder;
    String helpText;
    String viewTab;
    String viewGroup;
    /**
     * A String here, while CustomFieldUpdateForm carries the same setting as a ModifiableType
     * value.
     */
    String modifiableType;
    /**
     * The Boolean flags here and below are boxed, so unboxing one that was never set, as in if
     * (dto.getRequired()), throws NullPointerException.
     */
    Boolean headerField;
    /**
     * Order positions are Integer and may be null, so comparing or unboxing them needs a null
     * check first.
     */
    Integer headerFieldOrder;
    Integer order;
    Boolean searchable;
    Boolean sortable;
    Boolean required;
    String regexValidation;
    String errorMessage;
    /**
     * Length limits are held as text, not numbers, so a caller that needs an int must parse them
     * and handle empty or non-digit text.
     */
    String minLength;
    String maxLength;
    /**
     * LocalDateTime has no zone or offset, so these timestamps hold only a date and a time of day.
     */
    LocalDateTime createdAt;
    LocalDateTime updatedAt;

    /**
     * Each with* method assigns one field and returns this same object, not a copy, so a chain
     * changes the instance it started from.
     */
    public CustomFieldDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public CustomFieldDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public CustomFieldDTO withName(String name) {
        this.name = name;
        return this;
    }

    public CustomFieldDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public CustomFieldDTO withTargetEntityClass(String targetEntityClass) {
        this.targetEntityClass = targetEntityClass;
        return this;
    }

    public CustomFieldDTO withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public CustomFieldDTO withFieldType(CustomFieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public CustomFieldDTO withDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public CustomFieldDTO withEnumerationOptions(String[] enumerationOptions) {
        // Stores the caller's array itself, so later changes to its elements show in this object.
        this.enumerationOptions = enumerationOptions;
        return this;
    }

    public CustomFieldDTO withEnumerationData(String enumerationData) {
        this.enumerationData = enumerationData;
        return this;
    }

    public CustomFieldDTO withPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public CustomFieldDTO withHelpText(String helpText) {
        this.helpText = helpText;
        return this;
    }

    public CustomFieldDTO withViewTab(String viewTab) {
        this.viewTab = viewTab;
        return this;
    }

    public CustomFieldDTO withViewGroup(String viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public CustomFieldDTO withModifiableType(String modifiableType) {
        this.modifiableType = modifiableType;
        return this;
    }

    public CustomFieldDTO withHeaderField(Boolean headerField) {
        this.headerField = headerField;
        return this;
    }

    public CustomFieldDTO withHeaderFieldOrder(Integer headerFieldOrder) {
        this.headerFieldOrder = headerFieldOrder;
        return this;
    }

    public CustomFieldDTO withOrder(Integer order) {
        this.order = order;
        return this;
    }

    public CustomFieldDTO withSearchable(Boolean searchable) {
        this.searchable = searchable;
        return this;
    }

    public CustomFieldDTO withSortable(Boolean sortable) {
        this.sortable = sortable;
        return this;
    }

    public CustomFieldDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public CustomFieldDTO withRegexValidation(String regexValidation) {
        this.regexValidation = regexValidation;
        return this;
    }

    public CustomFieldDTO withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public CustomFieldDTO withMinLength(String minLength) {
        this.minLength = minLength;
        return this;
    }

    public CustomFieldDTO withMaxLength(String maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public CustomFieldDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public CustomFieldDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
