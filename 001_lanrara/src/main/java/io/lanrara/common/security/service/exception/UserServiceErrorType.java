/*
 * Error types of admin user management. Each constant passes its code and two text strings to the
 * base type and keeps the HTTP status given for it as a number, read through getStatus.
 * UserServiceException is the exception that carries them.
 */
package io.lanrara.common.security.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors of admin user management.
 */
public class UserServiceErrorType extends EnumType<UserServiceErrorType> implements ErrorType {

    /**
     * Only USER_NOT_FOUND uses 404. The other six, ROLE_IS_NOT_EXIST included, use 400.
     */
    public static final UserServiceErrorType USER_NOT_FOUND = new UserServiceErrorType("USER_NOT_FOUND", "User is not found", "사용자 정보가 없습니다.", HttpStatus.NOT_FOUND);
    public static final UserServiceErrorType WRONG_ACCESS = new UserServiceErrorType("WRONG_ACCESS", "Wrong access", "잘못된 접근입니다.", HttpStatus.BAD_REQUEST);
    public static final UserServiceErrorType NOT_OWNED_DATA = new UserServiceErrorType("NOT_OWNED_DATA", "Data is not owned by the user", "사용자의 데이터가 아닙니다.", HttpStatus.BAD_REQUEST);
    public static final UserServiceErrorType DUPLICATE_ATTRIBUTE_KEY = new UserServiceErrorType("DUPLICATE_ATTRIBUTE_KEY", "Attribute name is already used", "이미 사용중인 속성 이름입니다.", HttpStatus.BAD_REQUEST);
    public static final UserServiceErrorType INVALID_IP_ADDRESS = new UserServiceErrorType("INVALID_IP_ADDRESS", "Invalid IP address", "IP 주소 형식이 올바르지 않습니다.", HttpStatus.BAD_REQUEST);
    public static final UserServiceErrorType ROLE_IS_NOT_EXIST = new UserServiceErrorType("ROLE_IS_NOT_EXIST", "Role is not found", "권한 정보가 없습니다.", HttpStatus.BAD_REQUEST);
    public static final UserServiceErrorType INVALID_PASSWORD = new UserServiceErrorType("INVALID_PASSWORD", "Password does not follow the password rule", "비밀번호 규칙에 맞지 않습니다.", HttpStatus.BAD_REQUEST);

    private final int status;

    /**
     * A null status fails here with a NullPointerException.
     */
    public UserServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Stored as its numeric code, so NOT_FOUND keeps 404 and BAD_REQUEST keeps 400.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
