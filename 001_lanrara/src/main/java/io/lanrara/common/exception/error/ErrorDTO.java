package io.lanrara.common.exception.error;

import io.lanrara.common.exception.ErrorTypeException;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Error part of a response. An instance with neither error type nor message (new ErrorDTO()) means
 * no error. In JSON the error type travels with its class name, so a client gets the same
 * constant back.
 */
public class ErrorDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.WRAPPER_ARRAY)
    private ErrorType errorType;

    private String propertyName;

    private String message;

    public ErrorDTO() {
    }

    /**
     * Copies error type, property name and message from an ErrorTypeException; other exceptions
     * give only a message (their class name when they have none).
     */
    public ErrorDTO(Exception e) {
        if (e instanceof ErrorTypeException errorTypeException) {
            this.errorType = errorTypeException.getErrorType();
            this.propertyName = errorTypeException.getPropertyName();
        }
        this.message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }

    public ErrorDTO(ErrorType errorType) {
        this(new ErrorTypeException(errorType));
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
