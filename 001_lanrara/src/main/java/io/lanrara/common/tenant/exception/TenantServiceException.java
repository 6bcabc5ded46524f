/*
 * Exception carrying a TenantServiceErrorType; TenantHelper throws it with TENANT_NOT_FOUND when a
 * tenant alias fails validation.
 */
package io.lanrara.common.tenant.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class TenantServiceException extends ErrorTypeException {
    private static final long serialVersionUID = 1L;

    public TenantServiceException(TenantServiceErrorType errorType) {
        super(errorType);
    }
}
