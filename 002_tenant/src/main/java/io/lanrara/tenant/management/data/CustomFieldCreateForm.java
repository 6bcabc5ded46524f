package io.lanrara.tenant.management.data;

import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.tenant.management.service.exception.CustomFieldException;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.StringUtils;

/**
 * New custom field. The target entity class and property name identify the field; the remaining
 * values are copied as given by CustomField.create.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class CustomFieldCreateForm implements Serializable {
    String tenantAlias;
    String targetEntityClass;
    String propertyName;
    CustomFieldType fieldType;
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
     * Checks run in order and stop at the first missing value: target entity class, property name,
     * name, field type.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(targetEntityClass)) {
            throw new CustomFieldException("targetEntityClass", "error.message.field.required");
        }
        if (StringUtils.isEmpty(propertyName)) {
            throw new CustomFieldException("propertyName", "error.message.field.required");
        }
        if (StringUtils.isEmpty(name)) {
            throw new CustomFieldException("name", "error.message.field.required");
        }
        if (fieldType == null) {
            throw new CustomFieldException("fieldType", "error.message.field.required");
        }
    }
}
