/*
 * Request body holding an array of entity ids; Lombok generates the constructors, accessors,
 * equals and hashCode.
 */
package io.lanrara.common.util.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Request body carrying several entity ids.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class MultipleIdForm implements Serializable {
    /**
     * Null when the request body omits it.
     */
    Long[] ids;
}
