package io.lanrara.common.presentation.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Type of a custom field. An extensible enum, so services may declare their own types.
 */
public class CustomFieldType extends EnumType<CustomFieldType> {

    public CustomFieldType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    protected CustomFieldType() {
        super();
    }
}
