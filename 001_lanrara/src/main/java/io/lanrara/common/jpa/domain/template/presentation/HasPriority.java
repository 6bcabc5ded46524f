package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding a priority.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasPriority<T> {

    default Integer getPriority() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setPriority(Integer priority) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
