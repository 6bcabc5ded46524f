/*
 * Exception for admin user management errors. Both constructors accept only a
 * UserServiceErrorType, which is what makes the cast in getErrorType hold; the second also passes
 * a property name to the base exception.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class UserServiceException extends ErrorTypeException {

    /**
     * Narrowed: every constructor takes a UserServiceErrorType.
     */
    @Override
    public UserServiceErrorType getErrorType() {
        return (UserServiceErrorType) super.getErrorType();
    }

    public UserServiceException(UserServiceErrorType errorType) {
        super(errorType);
    }

    public UserServiceException(String propertyName, UserServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
