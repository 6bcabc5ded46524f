package io.lanrara.common.jpa.domain.template;

/**
 * An entity identified by an alias (ALIAS).
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface Alias<T> {

    default String getAlias() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setAlias(String alias) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
