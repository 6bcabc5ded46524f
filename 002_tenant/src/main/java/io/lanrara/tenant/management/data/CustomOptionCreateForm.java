package io.lanrara.tenant.management.data;

import io.lanrara.tenant.management.service.exception.CustomOptionException;

import java.io.Serializable;
import java.util.ArrayList;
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
 * New custom option with its values. A normal option belongs to the tenant named here; a system
 * option belongs to no tenant.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomOptionCreateForm implements Serializable {
    String tenantAlias;
    String alias;
    String name;
    String description;
    List<CustomOptionValueDTO> values = new ArrayList<>();

    /**
     * Alias and name are required, and every value needs an alias and a name, unique by alias.
     * For a system option the tenant alias is cleared, since system options have no tenant. The
     * tenant of a normal option is checked by the duplicate lookup.
     */
    public void validate(boolean systemOption) throws Exception {
        if (systemOption) {
            this.tenantAlias = null;
        }
        if (StringUtils.isEmpty(alias)) {
            throw new CustomOptionException("alias", "error.message.field.required");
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
