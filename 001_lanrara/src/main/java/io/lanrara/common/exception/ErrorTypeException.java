package io.lanrara.common.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

/**
 * Checked exception that carries an error type (and so an HTTP status), or a message key for a
 * property.
 */
public class ErrorTypeException extends Exception {
    private static final long serialVersionUID = 1L;

    protected ErrorType errorType;

    private String propertyName;

    public ErrorTypeException(ErrorType errorType) {
        super(messageOf(errorType));
        this.errorType = errorType;
    }

    public ErrorTypeException(String propertyName, ErrorType errorType) {
        this(errorType);
        this.propertyName = propertyName;
    }

    public ErrorTypeException(String propertyName, String messageKey) {
        super(messageKey);
        this.propertyName = propertyName;
    }

    public ErrorTypeException(ErrorType errorType, Throwable cause) {
        super(messageOf(errorType), cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    // The description of an EnumType error type, else its code.
    private static String messageOf(ErrorType errorType) {
        if (errorType instanceof EnumType<?> enumType && enumType.getDescription() != null) {
            return enumType.getDescription();
        }
        return errorType == null ? null : errorType.getType();
    }
}
