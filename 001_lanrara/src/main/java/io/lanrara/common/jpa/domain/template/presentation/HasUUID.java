package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding the String (UUID) id of an entity.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasUUID<T> {

    default String getId() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setId(String id) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
