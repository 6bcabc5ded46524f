package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class EntityFieldHelper {

    private EntityFieldHelper() {
    }

    /**
     * Text form of a field value: "" for null, the type code of an EnumType, comma-joined items of
     * a collection or array, String.valueOf otherwise.
     */
    public static String getStringValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof EnumType<?> enumType) {
            return enumType.getType();
        }
        if (value instanceof Collection<?> collection) {
            return collection.stream().map(EntityFieldHelper::getStringValue).collect(Collectors.joining(","));
        }
        if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return getStringValue(items);
        }
        return String.valueOf(value);
    }
}
