/*
 * Exception for custom field failures that passes an error type, or a property name with an error
 * type or message, straight to the ErrorTypeException constructors.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class CustomFieldException extends ErrorTypeException {
    public CustomFieldException(final ErrorType errorType) {
        super(errorType);
    }

    /**
     * Narrows the inherited errorType field to CustomFieldErrorType by a cast, so callers read the
     * typed constant directly.
     */
    @Override
    public CustomFieldErrorType getErrorType() {
        return (CustomFieldErrorType) errorType;
    }

    public CustomFieldException(final String propertyName, final ErrorType errorType) {
        super(propertyName, errorType);
    }

    public CustomFieldException(final String propertyName, final String message) {
        super(propertyName, message);
    }
}
