/*
 * Declares the error types for token and access failures as constants, each with a type, texts and
 * the HTTP status for the response.
 */
package io.lanrara.common.security.auth.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors of tokens and of access checks on the current authentication.
 */
public class PlatformSecurityErrorType extends EnumType<PlatformSecurityErrorType> implements ErrorType {

    public static final PlatformSecurityErrorType ACCESS_DENIED = new PlatformSecurityErrorType("ACCESS_DENIED", "Access is denied", "접근 권한이 없습니다.", HttpStatus.FORBIDDEN);
    public static final PlatformSecurityErrorType INVALID_TOKEN = new PlatformSecurityErrorType("INVALID_TOKEN", "Token is invalid or expired", "유효하지 않거나 만료된 토큰입니다.", HttpStatus.UNAUTHORIZED);

    private final int status;

    public PlatformSecurityErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Stores the numeric code rather than the enum: FORBIDDEN gives 403, UNAUTHORIZED 401.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
