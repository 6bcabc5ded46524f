/*
 * Defines the sign-in errors as enum-like constants. Each carries a code, an English and a Korean
 * message, and an HTTP status kept as an int.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Sign-in errors. An unknown login name and a wrong password share USER_NOT_FOUND.
 */
public class AuthenticationErrorType extends EnumType<AuthenticationErrorType> implements ErrorType {

    /**
     * One code covers both cases, so the response does not reveal whether the login name exists.
     */
    public static final AuthenticationErrorType USER_NOT_FOUND = new AuthenticationErrorType("USER_NOT_FOUND", "User is not found or the password is wrong", "사용자 정보가 없거나 비밀번호가 일치하지 않습니다.", HttpStatus.UNAUTHORIZED);
    /**
     * A missing tenant is a bad request (400), not an authorization failure (401).
     */
    public static final AuthenticationErrorType TENANT_NOT_FOUND = new AuthenticationErrorType("TENANT_NOT_FOUND", "Tenant is not found", "테넌트 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final AuthenticationErrorType INACTIVE_USER = new AuthenticationErrorType("INACTIVE_USER", "User is not active", "사용할 수 없는 사용자입니다.", HttpStatus.UNAUTHORIZED);

    private final int status;

    public AuthenticationErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Kept as the numeric code. For example, HttpStatus.UNAUTHORIZED is stored as 401.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
