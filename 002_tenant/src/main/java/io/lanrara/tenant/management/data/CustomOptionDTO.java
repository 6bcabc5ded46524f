/*
 * Carries one custom option and its values as a mutable Lombok bean, with chainable with* setters
 * and addValues for appending. The values list starts as an empty ArrayList, so addValues works
 * right away. After the Lombok setValues(null), a non-empty addValues throws NullPointerException.
 */
package io.lanrara.tenant.management.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.ArrayUtils;

/**
 * A custom option with its values. A system option has no tenant alias.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomOptionDTO implements Serializable {
    Long id;
    String tenantAlias;
    String alias;
    String name;
    String description;
    /**
     * Boxed, so besides true and false it can be null.
     */
    Boolean systemOption;
    List<CustomOptionValueDTO> values = new ArrayList<>();

    public CustomOptionDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public CustomOptionDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public CustomOptionDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CustomOptionDTO withName(String name) {
        this.name = name;
        return this;
    }

    public CustomOptionDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public CustomOptionDTO withSystemOption(Boolean systemOption) {
        this.systemOption = systemOption;
        return this;
    }

    /**
     * Appends in the given order. Null or empty varargs leave the list unchanged.
     */
    public CustomOptionDTO addValues(CustomOptionValueDTO... values) {
        if (ArrayUtils.isNotEmpty(values)) {
            // Arrays.asList wraps the varargs array and addAll copies its elements in, null
            // elements included; addValues(a, b) on a list holding x gives x, a, b.
            this.values.addAll(Arrays.asList(values));
        }
        return this;
    }
}
