package io.lanrara.common.security.auth.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class PlatformSecurityException extends ErrorTypeException {

    public PlatformSecurityException(PlatformSecurityErrorType errorType) {
        super(errorType);
    }

    /**
     * The error as it is put into a response.
     */
    public ErrorDTO getError() {
        return new ErrorDTO(this);
    }
}
