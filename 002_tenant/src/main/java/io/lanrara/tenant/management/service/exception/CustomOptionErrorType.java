/*
 * Defines the custom option errors as constants of the EnumType class, each built from a code, a
 * description, a message key and an HTTP status kept as an int: TENANT_NOT_FOUND and ID_NOT_FOUND
 * answer 400, and CUSTOMOPTION_NOT_FOUND answers 404.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error codes of the custom option services, each with the HTTP status it answers with.
 */
public class CustomOptionErrorType extends EnumType<CustomOptionErrorType> implements ErrorType {

    public static final CustomOptionErrorType TENANT_NOT_FOUND = new CustomOptionErrorType("TENANT_NOT_FOUND", "테넌트 정보가 존재하지 않습니다.", "tenant.not.found", HttpStatus.BAD_REQUEST);
    /**
     * Thrown by CustomOptionUpdateForm.validate when the id is null.
     */
    public static final CustomOptionErrorType ID_NOT_FOUND = new CustomOptionErrorType("ID_NOT_FOUND", "대상 ID 정보가 존재하지 않습니다.", "id.not.found", HttpStatus.BAD_REQUEST);
    public static final CustomOptionErrorType CUSTOMOPTION_NOT_FOUND = new CustomOptionErrorType("CUSTOMOPTION_NOT_FOUND", "커스텀옵션 정보가 존재하지 않습니다.", "customoption.not.found", HttpStatus.NOT_FOUND);

    private final int status;

    public CustomOptionErrorType(String code, String description, String message, HttpStatus status) {
        super(1, code, code, description, message);
        this.status = status.value();
    }

    /**
     * Calls EnumType's no-argument constructor and sets status 500, the only status not taken from
     * an HttpStatus argument.
     */
    private CustomOptionErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }
}
