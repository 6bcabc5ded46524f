/*
 * Defines the contract error codes as EnumType constants that also carry an HTTP status, for
 * ContractException to throw. Each constant supplies a type code, a description, a message key and
 * an HttpStatus. The constructor turns the HttpStatus into its int value and passes the type code
 * as both the type and the friendly type.
 */
package io.lanrara.tenant.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class ContractErrorType extends EnumType<ContractErrorType> implements ErrorType {
  public static final ContractErrorType CONTRACT_NOT_FOUND =
      new ContractErrorType("CONTRACT_NOT_FOUND", "약관 정보가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND);
  public static final ContractErrorType ID_REQUIRED =
      new ContractErrorType("ID_REQUIRED", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
  public static final ContractErrorType AGREE_NOT_FOUND =
      new ContractErrorType("AGREE_NOT_FOUND", "약관 동의 정보가 필요합니다.", "agree.required", HttpStatus.BAD_REQUEST);

  public static final ContractErrorType REQUIRED_FIELD =
      new ContractErrorType("REQUIRED_FIELD", "이 정보는 반드시 입력해야 합니다.", "required.field", HttpStatus.BAD_REQUEST);
  public static final ContractErrorType DUPLICATED_ALIAS =
      new ContractErrorType("DUPLICATED_ALIAS", "중복된 Alias 를 사용할 수 없습니다.", "duplicated.alias", HttpStatus.BAD_REQUEST);

  private final int status;


  public ContractErrorType(String type, String description, String messageKey, HttpStatus status) {
    // Every error constant gets order 1 and reuses its type code as its friendly type.
    super(1, type, type, description, messageKey);
    this.status = status.value();
  }

  /**
   * With no status supplied, this constructor sets the status to 500.
   */
  private ContractErrorType() {
    super();
    this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
  }

  public int getStatus() {
    return status;
  }
}
