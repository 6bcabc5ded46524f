/*
 * Three-field Lombok bean whose with* methods set one field and return the same instance, e.g. new
 * CustomOptionValueDTO().withAlias("red").withName("Red").
 */
package io.lanrara.tenant.management.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * One value of a custom option. The alias identifies the value within its option.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomOptionValueDTO implements Serializable {
    String alias;
    String name;
    /**
     * May stay null, since the create and update forms in this package check only alias and name.
     */
    String value;

    public CustomOptionValueDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CustomOptionValueDTO withName(String name) {
        this.name = name;
        return this;
    }

    public CustomOptionValueDTO withValue(String value) {
        this.value = value;
        return this;
    }
}
