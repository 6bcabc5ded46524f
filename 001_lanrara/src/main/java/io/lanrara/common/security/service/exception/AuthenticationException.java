/*
 * Carries an AuthenticationErrorType, so catch sites can read the typed error, and its status,
 * without a cast.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class AuthenticationException extends ErrorTypeException {

    /**
     * Narrowed: every constructor takes a AuthenticationErrorType.
     */
    @Override
    public AuthenticationErrorType getErrorType() {
        return (AuthenticationErrorType) super.getErrorType();
    }

    public AuthenticationException(AuthenticationErrorType errorType) {
        super(errorType);
    }
}
