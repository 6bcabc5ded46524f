package io.lanrara.common.jpa.domain.template.searchform;

import java.time.LocalDateTime;

/**
 * A search form filtering on the creation and the update time: updatedAt from updatedAt to
 * updatedAtUntil, either bound optional, besides the creation range.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface AuditSearchForm<T> extends AuditCreatedSearchForm<T> {

    default LocalDateTime getUpdatedAt() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setUpdatedAt(LocalDateTime updatedAt) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default LocalDateTime getUpdatedAtUntil() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setUpdatedAtUntil(LocalDateTime updatedAtUntil) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
