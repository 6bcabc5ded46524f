package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding a name and a description.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasNameDescription<T> {

    default String getName() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setName(String name) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getDescription() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setDescription(String description) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
