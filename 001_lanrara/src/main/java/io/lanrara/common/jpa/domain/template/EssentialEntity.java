package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Common supertype of the entities: identifier and audit data (createdAt, createdBy,
 * createdByUserType, updatedAt, updatedBy), filled on persist and update.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 *
 * <p>The name, description, content and value accessors are declared here so that entities may
 * override them; they are state only of the templates that carry them (NameDescription, Contents,
 * Attribute).</p>
 */
public interface EssentialEntity<T> extends Serializable {

    Serializable getId();

    default LocalDateTime getCreatedAt() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getCreatedBy() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCreatedBy(String createdBy) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getCreatedByUserType() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCreatedByUserType(String createdByUserType) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default LocalDateTime getUpdatedAt() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getUpdatedBy() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setUpdatedBy(String updatedBy) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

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

    default String getContent() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setContent(String content) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default String getValue() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setValue(String value) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
