package io.lanrara.common.exception.error;

/**
 * An error code with the HTTP status it is answered with.
 */
public interface ErrorType {
    String getType();

    int getStatus();
}
