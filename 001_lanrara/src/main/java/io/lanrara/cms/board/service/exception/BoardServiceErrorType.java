/*
 * Defines the board service's error codes as EnumType constants that also implement ErrorType,
 * storing each HTTP status as its int code.
 */
package io.lanrara.cms.board.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Error codes of the CMS board service, each with the HTTP status it answers with.
 */
public class BoardServiceErrorType extends EnumType<BoardServiceErrorType> implements ErrorType {

    public static final BoardServiceErrorType BOARD_NOT_FOUND = new BoardServiceErrorType("BOARD_NOT_FOUND", "Board is not found", "게시판 정보가 없습니다.", HttpStatus.NOT_FOUND);

    private final int status;

    public BoardServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        // The three-argument EnumType constructor sets order 0 and no message key, so
        // getTranslatedType returns the friendly type.
        super(type, friendlyType, description);
        // status.value() keeps only the numeric code, so BOARD_NOT_FOUND answers 404.
        this.status = status.value();
    }

    /**
     * The implicit no-argument EnumType constructor registers nothing, and the status falls back
     * to 500.
     */
    private BoardServiceErrorType() {
        this.status = HttpStatus.INTERNAL_SERVER_ERROR.value();
    }

    public int getStatus() {
        return status;
    }
}
