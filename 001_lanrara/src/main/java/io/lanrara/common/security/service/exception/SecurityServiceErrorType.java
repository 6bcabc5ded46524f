/*
 * Defines the error codes for API key, API role and secured API management, each with English and
 * Korean text and an HTTP status. ApiSecurityManageServiceImpl throws them inside
 * SecurityServiceException.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors of role and permission management.
 */
public class SecurityServiceErrorType extends EnumType<SecurityServiceErrorType> implements ErrorType {

    public static final SecurityServiceErrorType ROLE_NOT_FOUND = new SecurityServiceErrorType("ROLE_NOT_FOUND", "Role is not found", "권한 정보가 없습니다.", HttpStatus.NOT_FOUND);
    public static final SecurityServiceErrorType DUPLICATED_ROLE = new SecurityServiceErrorType("DUPLICATED_ROLE", "Role name is already used", "이미 사용중인 권한 이름입니다.", HttpStatus.BAD_REQUEST);
    /**
     * Used for an unknown key, an empty key string, a non-numeric id and an inactive key alike.
     */
    public static final SecurityServiceErrorType API_KEY_NOT_FOUND = new SecurityServiceErrorType("API_KEY_NOT_FOUND", "API key is not found", "API 키 정보가 없습니다.", HttpStatus.NOT_FOUND);
    public static final SecurityServiceErrorType API_ROLE_NOT_FOUND = new SecurityServiceErrorType("API_ROLE_NOT_FOUND", "API role is not found", "API 권한 정보가 없습니다.", HttpStatus.NOT_FOUND);
    public static final SecurityServiceErrorType DUPLICATED_API_ROLE = new SecurityServiceErrorType("DUPLICATED_API_ROLE", "API role is already used", "이미 사용중인 API 권한입니다.", HttpStatus.BAD_REQUEST);
    /**
     * Used together with a property name, such as "tenantAlias", "role" or "serviceName", to point
     * at the invalid field.
     */
    public static final SecurityServiceErrorType VALIDATION_FAILURE = new SecurityServiceErrorType("VALIDATION_FAILURE", "Failed to validate input form", "입력 정보를 확인해 주세요.", HttpStatus.BAD_REQUEST);

    private final int status;

    public SecurityServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Kept as an int. For example, NOT_FOUND is stored as 404.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
