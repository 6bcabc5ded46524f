package io.lanrara.tenant.management.data;

import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.tenant.management.service.exception.CustomFieldException;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.StringUtils;

/**
 * Changes to an existing custom field. Target entity class, property name and field type cannot be
 * changed, so they are not part of this form.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomFieldUpdateForm implements Serializable {
    Long id;
    String name;
    String description;
    String defaultValue;
    String[] enumerationOptions;
    String enumerationData;
    String placeHolder;
    String helpText;
    String viewTab;
    String viewGroup;
    ModifiableType modifiableType;
    Boolean headerField;
    Integer headerFieldOrder;
    Integer order;
    Boolean searchable;
    Boolean sortable;
    Boolean required;
    String regexValidation;
    String errorMessage;
    String minLength;
    String maxLength;

    /**
     * The modifiable type is required because the update stores it by its name.
     */
    public void validate() throws Exception {
        if (id == null) {
            throw new CustomFieldException("id", "error.message.field.required");
        }
        if (StringUtils.isEmpty(name)) {
            throw new CustomFieldException("name", "error.message.field.required");
        }
        if (modifiableType == null) {
            throw new CustomFieldException("modifiableType", "error.message.field.required");
        }
    }
}
