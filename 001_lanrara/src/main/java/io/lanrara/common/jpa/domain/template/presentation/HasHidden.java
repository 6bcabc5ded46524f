package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding a hidden flag; null means not given.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasHidden<T> {

    default Boolean getHidden() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setHidden(Boolean hidden) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
