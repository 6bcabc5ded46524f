package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;
import org.springframework.stereotype.Component;

/**
 * Binds request parameters to EnumType subclasses by type code; an empty value gives null.
 */
@Component
@SuppressWarnings({"unchecked", "rawtypes"})
public class EnumTypeConverterFactory implements ConverterFactory<String, EnumType> {

    @Override
    public <T extends EnumType> Converter<String, T> getConverter(Class<T> targetType) {
        return source -> {
            String code = source.trim();
            if (code.isEmpty()) {
                return null;
            }
            T value = (T) EnumTypeUtil.getEnumType((Class) targetType, code);
            if (value == null) {
                throw new IllegalArgumentException("Unknown " + targetType.getSimpleName() + " type: " + source);
            }
            return value;
        };
    }
}
