/*
 * Defines the data transfer error constants as EnumType instances that implement ErrorType, each
 * carrying a code, a Korean description, a message key and an HTTP status. The constants are built
 * once as static fields, and DataTransferException carries one of them.
 */
package io.lanrara.tenant.management.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Extends EnumType parameterised on itself, so the constants behave as enum-like values while the
 * class stays open to further instances.
 */
public class DataTransferErrorType extends EnumType<DataTransferErrorType> implements ErrorType {

    // Common Errors
    public static final DataTransferErrorType WRONG_ACCESS = new DataTransferErrorType("WRONG_ACCESS", "잘못된 접근입니다.", "wrong.access", HttpStatus.BAD_REQUEST);
    public static final DataTransferErrorType NOT_FOUND = new DataTransferErrorType("NOT_FOUND", "데이터가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND);

    // DataTransferErrorType
    public static final DataTransferErrorType FILE_REQUIRED = new DataTransferErrorType("FILE_REQUIRED", "파일이 존재하지 않습니다.", "file.required", HttpStatus.BAD_REQUEST);
    public static final DataTransferErrorType SECTION_TYPE_REQUIRED = new DataTransferErrorType("SECTION_TYPE_REQUIRED", "섹션 정보가 존재하지 않습니다.", "section.required", HttpStatus.BAD_REQUEST);
    public static final DataTransferErrorType PERMISSION_REQUIRED = new DataTransferErrorType("PERMISSION_REQUIRED", "권한 정보가 존재하지 않습니다.", "permission.required", HttpStatus.BAD_REQUEST);
    public static final DataTransferErrorType FILE_IS_NOT_CSV = new DataTransferErrorType("FILE_IS_NOT_CSV", "CSV 파일만 업로드할 수 있습니다.", "file.is.not.csv", HttpStatus.BAD_REQUEST);

    /**
     * Kept as the numeric HTTP code rather than the HttpStatus enum, so getStatus returns an int.
     */
    private final int status;

    /**
     * 생성자
     *
     * @param code
     * @param description
     * @param message
     * @param status
     */
    public DataTransferErrorType(String code, String description, String message, HttpStatus status) {
        // Passes the code as both the second and third argument, so each constant's name and code
        // are the same string.
        super(1, code, code, description, message);

        // Converts the status to its number: BAD_REQUEST becomes 400 and NOT_FOUND becomes 404.
        this.status = status.value();
    }

    /**
     * 기본 생성자
     */
    private DataTransferErrorType() {
        // Relies on the implicit no-argument EnumType constructor and falls back to status 500
        // when no status is supplied.
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return this.status;
    }
}
