package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding an alias.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasAlias<T> {

    default String getAlias() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setAlias(String alias) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    @SuppressWarnings("unchecked")
    default T withAlias(String alias) {
        setAlias(alias);
        return (T) this;
    }
}
