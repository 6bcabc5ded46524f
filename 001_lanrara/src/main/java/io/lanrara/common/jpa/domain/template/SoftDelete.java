package io.lanrara.common.jpa.domain.template;

/**
 * An entity that is deactivated instead of deleted (ACTIVE). New instances are active.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface SoftDelete<T> {

    default boolean isActive() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setActive(boolean active) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
