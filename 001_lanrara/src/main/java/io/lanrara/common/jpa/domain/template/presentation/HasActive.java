package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding an active flag; null means not given.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasActive<T> {

    default Boolean getActive() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setActive(Boolean active) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
