/*
 * Exception for custom option failures; the single-argument constructor accepts only a
 * CustomOptionErrorType, while the property-name forms take any ErrorType or a plain message.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class CustomOptionException extends ErrorTypeException {
    public CustomOptionException(final CustomOptionErrorType customOptionErrorType) {
        super(customOptionErrorType);
    }

    /**
     * Casts the inherited errorType field to CustomOptionErrorType so callers get the typed
     * constant.
     */
    @Override
    public CustomOptionErrorType getErrorType() {
        return (CustomOptionErrorType) errorType;
    }

    public CustomOptionException(final String propertyName, final ErrorType errorType) {
        super(propertyName, errorType);
    }

    public CustomOptionException(final String propertyName, final String message) {
        super(propertyName, message);
    }
}
