package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding a title and a content.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasContents<T> {

    default String getTitle() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setTitle(String title) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getContent() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setContent(String content) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
