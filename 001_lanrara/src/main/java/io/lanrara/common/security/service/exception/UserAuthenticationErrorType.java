/*
 * Defines user registration and update errors with English and Korean text. Every constant here
 * maps to HTTP 400.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Registration and user update errors tied to a form field.
 */
public class UserAuthenticationErrorType extends EnumType<UserAuthenticationErrorType> implements ErrorType {

    /**
     * Raised when a login name is already taken. The status is 400, so it is reported as bad input
     * rather than as a sign-in failure.
     */
    public static final UserAuthenticationErrorType DUPLICATED_LOGIN_NAME = new UserAuthenticationErrorType("DUPLICATED_LOGIN_NAME", "Login name is already used", "이미 사용중인 로그인 아이디입니다.", HttpStatus.BAD_REQUEST);
    public static final UserAuthenticationErrorType DUPLICATED_EMAILADDRESS = new UserAuthenticationErrorType("DUPLICATED_EMAILADDRESS", "Email address is already used", "이미 사용중인 이메일 주소입니다.", HttpStatus.BAD_REQUEST);
    /**
     * Refers to the password rule, not to a wrong password. A wrong password at sign-in is
     * reported as AuthenticationErrorType.USER_NOT_FOUND.
     */
    public static final UserAuthenticationErrorType INVALID_PASSWORD = new UserAuthenticationErrorType("INVALID_PASSWORD", "Password does not follow the password rule", "비밀번호 규칙에 맞지 않습니다.", HttpStatus.BAD_REQUEST);
    /**
     * A general registration failure, for cases that have no more specific constant here.
     */
    public static final UserAuthenticationErrorType REGISTRATION_FAILURE = new UserAuthenticationErrorType("REGISTRATION_FAILURE", "Failed to register the user", "사용자 등록에 실패했습니다.", HttpStatus.BAD_REQUEST);

    private final int status;

    public UserAuthenticationErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Stored as the int value of the given HttpStatus. For BAD_REQUEST that is 400.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
