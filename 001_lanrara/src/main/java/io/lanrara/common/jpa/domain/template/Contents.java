package io.lanrara.common.jpa.domain.template;

/**
 * An entity with a title and a content (TITLE, CONTENT as long text). The content accessors are
 * those of EssentialEntity.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface Contents<T> extends EssentialEntity<T> {

    default String getTitle() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setTitle(String title) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
