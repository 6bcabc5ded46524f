package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The registered constant of the class with this type code, or null for a null or unknown code.
     */
    public static <T extends EnumType<T>> T getEnumType(Class<T> enumClass, String type) {
        if (type == null) {
            return null;
        }
        try {
            // Constants register themselves when the class initializes.
            Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return enumClass.cast(EnumType.lookup(enumClass, type));
    }

    /**
     * The public static final constants declared by the class, sorted by order.
     */
    public static <T> List<T> getExplicitEnumTypes(Class<T> enumClass) {
        List<T> types = new ArrayList<>();
        for (Field field : enumClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)
                    && enumClass.isAssignableFrom(field.getType())) {
                try {
                    types.add(enumClass.cast(field.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        types.sort(null);
        return types;
    }
}
