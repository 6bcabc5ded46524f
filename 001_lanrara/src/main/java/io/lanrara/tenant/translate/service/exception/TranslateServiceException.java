/*
 * Carries a TranslateServiceErrorType through the shared ErrorTypeException base; the narrowing
 * cast in getErrorType holds because both constructors accept only that type.
 */
package io.lanrara.tenant.translate.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class TranslateServiceException extends ErrorTypeException {

    @Override
    public TranslateServiceErrorType getErrorType() {
        return (TranslateServiceErrorType) super.getErrorType();
    }

    public TranslateServiceException(TranslateServiceErrorType errorType) {
        super(errorType);
    }

    public TranslateServiceException(TranslateServiceErrorType errorType, Throwable cause) {
        super(errorType, cause);
    }
}
