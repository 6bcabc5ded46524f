/*
 * Exception that carries a DataTransferErrorType, optionally tied to a property name, with no
 * message-only constructor.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class DataTransferException extends ErrorTypeException {
    public DataTransferException(final DataTransferErrorType errorType) {
        super(errorType);
    }

    public DataTransferException(final String propertyName, final DataTransferErrorType errorType) {
        super(propertyName, errorType);
    }
}
