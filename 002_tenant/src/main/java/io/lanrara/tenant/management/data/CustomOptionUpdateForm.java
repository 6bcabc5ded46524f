package io.lanrara.tenant.management.data;

import io.lanrara.tenant.management.service.exception.CustomOptionErrorType;
import io.lanrara.tenant.management.service.exception.CustomOptionException;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Changes to an existing custom option. The values list is the complete new set of values: values
 * whose alias is missing from it are removed. A null list leaves the values unchanged.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomOptionUpdateForm implements Serializable {
    Long id;
    String name;
    String description;
    List<CustomOptionValueDTO> values;

    public void validate() throws Exception {
        if (id == null) {
            throw new CustomOptionException(CustomOptionErrorType.ID_NOT_FOUND);
        }
        if (StringUtils.isEmpty(name)) {
            throw new CustomOptionException("name", "error.message.field.required");
        }
        Set<String> aliases = new HashSet<>();
        for (CustomOptionValueDTO value : CollectionUtils.emptyIfNull(values)) {
            if (value == null || StringUtils.isEmpty(value.getAlias()) || StringUtils.isEmpty(value.getName())) {
                throw new CustomOptionException("values", "error.message.field.required");
            }
            if (!aliases.add(value.getAlias())) {
                throw new CustomOptionException("values", "error.message.field.value.duplicated");
            }
        }
    }
}
