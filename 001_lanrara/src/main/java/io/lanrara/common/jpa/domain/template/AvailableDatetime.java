package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

/**
 * An entity valid from availableAt until availableUntil (AVAILABLE_AT, AVAILABLE_UNTIL).
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface AvailableDatetime<T> {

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
