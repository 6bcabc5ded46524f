package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class UserAuthenticationException extends ErrorTypeException {

    public UserAuthenticationException(UserAuthenticationErrorType errorType) {
        super(errorType);
    }

    public UserAuthenticationException(String propertyName, UserAuthenticationErrorType errorType) {
        super(propertyName, errorType);
    }

    /**
     * A registration that failed for another reason, keeping that reason's message.
     */
    public UserAuthenticationException(String message, Throwable cause) {
        super(null, message);
        this.errorType = UserAuthenticationErrorType.REGISTRATION_FAILURE;
        initCause(cause);
    }

    /**
     * An error of one form field, given by its message.
     */
    public UserAuthenticationException(String propertyName, String message) {
        super(propertyName, message);
    }
}
