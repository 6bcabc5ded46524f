package io.lanrara.common.jpa.domain.template;

/**
 * An entity ordered by priority (PRIORITY).
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface Priority<T> {

    default Integer getPriority() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setPriority(Integer priority) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
