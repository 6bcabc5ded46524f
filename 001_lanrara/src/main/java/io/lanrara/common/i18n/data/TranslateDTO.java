/*
 * Plain data holder for one translation plus who created and last changed it, and when. Lombok
 * generates getters, setters, equals, hashCode and toString over all nine fields. The with*
 * methods let a caller fill it in one chained expression, for example new
 * TranslateDTO().withId(1L).withName("title").withValue("Title").
 */
package io.lanrara.common.i18n.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * A translation with its audit data. The with* methods change this instance and return it.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TranslateDTO implements Serializable {
    Long id;
    String tenantAlias;
    String localeCode;
    String name;
    String value;
    /**
     * The audit fields stay null unless a caller sets them, since nothing in this class fills
     * them.
     */
    LocalDateTime createdAt;
    String createdBy;
    LocalDateTime updatedAt;
    String updatedBy;

    /**
     * Each with* method assigns one field and returns this, so it acts as a setter that can be
     * chained, unlike Lombok's void setters.
     */
    public TranslateDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public TranslateDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public TranslateDTO withLocaleCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public TranslateDTO withName(String name) {
        this.name = name;
        return this;
    }

    public TranslateDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public TranslateDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public TranslateDTO withCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    public TranslateDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    public TranslateDTO withUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
        return this;
    }
}
