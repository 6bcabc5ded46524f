package io.lanrara.common.jpa.domain.template.presentation;

import java.time.LocalDateTime;

/**
 * A form or DTO holding a validity period.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasAvailableDateTime<T> {

    default LocalDateTime getAvailableAt() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setAvailableAt(LocalDateTime availableAt) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default LocalDateTime getAvailableUntil() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setAvailableUntil(LocalDateTime availableUntil) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
