package io.lanrara.common.jpa.domain.template.searchform;

import java.time.LocalDateTime;

/**
 * A search form filtering on the creation time: createdAt from createdAt to createdAtUntil,
 * either bound optional.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface AuditCreatedSearchForm<T> {

    default LocalDateTime getCreatedAt() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCreatedAt(LocalDateTime createdAt) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default LocalDateTime getCreatedAtUntil() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCreatedAtUntil(LocalDateTime createdAtUntil) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
