package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;
import org.springframework.format.FormatterRegistry;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Binds request parameters to EnumType subclasses by type code; an empty value gives null.
 * It registers itself with MVC, since @EnableWebMvc (TenantControllerSetting) turns off Boot's
 * registration of Converter beans.
 */
@Component
@SuppressWarnings({"unchecked", "rawtypes"})
public class EnumTypeConverterFactory implements ConverterFactory<String, EnumType>, WebMvcConfigurer {

    @Override
    public void addFormatters(FormatterRegistry registry) {
        registry.addConverterFactory(this);
    }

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
