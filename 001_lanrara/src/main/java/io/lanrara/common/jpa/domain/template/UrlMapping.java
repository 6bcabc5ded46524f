package io.lanrara.common.jpa.domain.template;

/**
 * An entity mapped to a URL (URL).
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface UrlMapping<T> {

    default String getUrl() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setUrl(String url) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
