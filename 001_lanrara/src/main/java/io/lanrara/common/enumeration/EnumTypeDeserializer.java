/*
 * Turns a JSON string into the registered EnumType constant of the target class. Jackson first
 * calls createContextual with the contextual or property type, which returns a copy bound to that
 * raw class. deserialize then uses handledType() as the class for the type-code lookup.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;

/**
 * Reads an EnumType subclass from its type code. Registered on EnumType with @JsonDeserialize, so
 * every subclass uses it; the concrete class comes from the contextual type.
 */
public class EnumTypeDeserializer extends StdScalarDeserializer<EnumType<?>> implements ContextualDeserializer {
    private static final long serialVersionUID = 1L;

    public EnumTypeDeserializer() {
        super(EnumType.class);
    }

    private EnumTypeDeserializer(Class<?> enumClass) {
        super(enumClass);
    }

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
        JavaType type = ctxt.getContextualType();
        if (type == null && property != null) {
            type = property.getType();
        }
        // When no type is known, the uncontextual instance is kept, and its handledType is the
        // abstract EnumType.
        return type == null ? this : new EnumTypeDeserializer(type.getRawClass());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EnumType<?> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String code = p.getValueAsString();
        // Null or empty text gives null rather than an error, so "" for a field leaves that field
        // null.
        if (code == null || code.isEmpty()) {
            return null;
        }
        EnumType<?> value = EnumTypeUtil.getEnumType((Class) handledType(), code);
        if (value == null) {
            // An unknown code goes to handleWeirdStringValue. By default that throws
            // InvalidFormatException naming the class and the code, but a registered problem
            // handler may return a replacement value instead.
            return (EnumType<?>) ctxt.handleWeirdStringValue(handledType(), code, "unknown type code");
        }
        return value;
    }
}
