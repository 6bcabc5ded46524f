package io.lanrara.common.enumeration;

import io.lanrara.common.configuration.ApplicationContextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Extensible enumeration. Every constant built with a type code registers itself under its own
 * class, so subclasses (and other modules) can add constants that are looked up by type code.
 * JSON, request parameters and database columns carry the type code.
 */
@JsonDeserialize(using = EnumTypeDeserializer.class)
public abstract class EnumType<T extends EnumType<T>> implements Comparable<T>, Serializable {
    private static final long serialVersionUID = 1L;

    private static final Map<Class<?>, Map<String, EnumType<?>>> REGISTRY = new ConcurrentHashMap<>();

    private int order;

    private String type;

    private String friendlyType;

    private String description;

    private String messageKey;

    private final List<T> subTypes = new ArrayList<>();

    protected EnumType() {
    }

    protected EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        REGISTRY.computeIfAbsent(getClass(), key -> new ConcurrentHashMap<>()).put(type, this);
    }

    protected EnumType(String type, String friendlyType, String description) {
        this(0, type, friendlyType, description, null);
    }

    /**
     * Registered constant of the class with this type code, or null. Used by EnumTypeUtil, which
     * initializes the class first.
     */
    public static EnumType<?> lookup(Class<?> enumClass, String type) {
        Map<String, EnumType<?>> types = REGISTRY.get(enumClass);
        return types == null ? null : types.get(type);
    }

    @JsonValue
    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public int getOrder() {
        return order;
    }

    /**
     * The message for messageKey in the current locale, or friendlyType when there is none.
     */
    public String getTranslatedType() {
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        if (context == null || messageKey == null) {
            return friendlyType;
        }
        return context.getMessage(messageKey, null, friendlyType, LocaleContextHolder.getLocale());
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final T addSubTypes(T... types) {
        subTypes.addAll(List.of(types));
        return (T) this;
    }

    @Override
    public int compareTo(T other) {
        int result = Integer.compare(order, other.getOrder());
        return result != 0 ? result : Objects.compare(type, other.getType(), Comparator.nullsFirst(Comparator.naturalOrder()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other != null && getClass() == other.getClass() && Objects.equals(type, ((EnumType<?>) other).type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type);
    }

    @Override
    public String toString() {
        return type;
    }
}
