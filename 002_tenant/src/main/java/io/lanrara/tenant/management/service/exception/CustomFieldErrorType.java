/*
 * Defines the custom field errors as constants of the EnumType class, each built from a code, a
 * description, a message key and an HTTP status kept as an int: ID_NOT_FOUND answers 400 and
 * CUSTOMFIELD_NOT_FOUND answers 404.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error codes of the custom field services, each with the HTTP status it answers with.
 */
public class CustomFieldErrorType extends EnumType<CustomFieldErrorType> implements ErrorType {

    public static final CustomFieldErrorType ID_NOT_FOUND = new CustomFieldErrorType("ID_NOT_FOUND", "대상 ID 정보가 존재하지 않습니다.", "id.not.found", HttpStatus.BAD_REQUEST);
    public static final CustomFieldErrorType CUSTOMFIELD_NOT_FOUND = new CustomFieldErrorType("CUSTOMFIELD_NOT_FOUND", "커스텀필드 정보가 존재하지 않습니다.", "customfield.not.found", HttpStatus.NOT_FOUND);

    private final int status;

    public CustomFieldErrorType(String code, String description, String message, HttpStatus status) {
        super(1, code, code, description, message);
        // value() turns HttpStatus.NOT_FOUND into 404.
        this.status = status.value();
    }

    /**
     * Calls EnumType's no-argument constructor and sets status 500.
     */
    private CustomFieldErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }
}
