/*
 * Carries a SecurityServiceErrorType, and optionally the name of the input property it refers to.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class SecurityServiceException extends ErrorTypeException {

    /**
     * Narrowed: every constructor takes a SecurityServiceErrorType.
     */
    @Override
    public SecurityServiceErrorType getErrorType() {
        return (SecurityServiceErrorType) super.getErrorType();
    }

    public SecurityServiceException(SecurityServiceErrorType errorType) {
        super(errorType);
    }

    /**
     * The service passes names such as "tenantAlias", "role", "roles" and "serviceName" here.
     */
    public SecurityServiceException(String propertyName, SecurityServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
