/*
 * Carries one name/value attribute between layers as a mutable bean. It can be filled by the
 * fluent with* methods, which return the same instance so calls chain, or by plain setters for
 * code that binds by property. Both withId overloads end in the single text id field, so numeric
 * and text keys produce the same shape.
 */
package io.lanrara.common.jpa.domain.data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A name/value attribute of an entity. The id is kept as text so that Long and String record ids
 * both fit.
 */
public class AttributeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String value;

    /**
     * Boxed, so it stays null when never set, where a primitive would read false.
     */
    private Boolean customField;

    private LocalDateTime createdAt;

    private LocalDateTime updatedAt;

    public AttributeDTO() {
    }

    /**
     * Stores the text exactly as given, with no trimming or check.
     */
    public AttributeDTO withId(String id) {
        this.id = id;
        return this;
    }

    /**
     * A null Long gives a null id rather than the text "null"; 42L is stored as "42".
     */
    public AttributeDTO withId(Long id) {
        this.id = id == null ? null : id.toString();
        return this;
    }

    public AttributeDTO withName(String name) {
        this.name = name;
        return this;
    }

    public AttributeDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public AttributeDTO withCustomField(Boolean customField) {
        this.customField = customField;
        return this;
    }

    public AttributeDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public AttributeDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getCustomField() {
        return this.customField;
    }

    public void setCustomField(Boolean customField) {
        this.customField = customField;
    }

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
