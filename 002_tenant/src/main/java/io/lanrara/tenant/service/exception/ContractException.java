/*
 * Wraps a ContractErrorType in the shared ErrorTypeException, optionally naming the property the
 * error refers to.
 */
package io.lanrara.tenant.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class ContractException extends ErrorTypeException {
  public ContractException(ContractErrorType errorType) {
    super(errorType);
  }

  public ContractException(String propertyName, ContractErrorType errorType) {
    super(propertyName, errorType);
  }
}
