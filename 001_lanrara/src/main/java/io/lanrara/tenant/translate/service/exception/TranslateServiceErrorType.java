/*
 * Defines the error kinds the translation service raises, each pairing a code, an English
 * description and a user-facing message with an HTTP status for TranslateServiceException. All
 * three constants map to 400 Bad Request, including the not-found case.
 */
package io.lanrara.tenant.translate.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class TranslateServiceErrorType extends EnumType<TranslateServiceErrorType> implements ErrorType {

    public static final TranslateServiceErrorType VALIDATION_FAILURE = new TranslateServiceErrorType("VALIDATION_FAILURE", "Failed to validate input form", "입력 정보를 확인해 주세요.", HttpStatus.BAD_REQUEST);
    public static final TranslateServiceErrorType ALREADY_EXIST = new TranslateServiceErrorType("ALREADY_EXIST", "Translate data is already exist", "동일한 번역 정보를 새로 생성할 수 없습니다.", HttpStatus.BAD_REQUEST);
    public static final TranslateServiceErrorType TRANSLATE_NOT_FOUND = new TranslateServiceErrorType("TRANSLATE_NOT_FOUND", "Translate data is not found", "해당 번역 정보가 없습니다.", HttpStatus.BAD_REQUEST);

    private final int status;

    public TranslateServiceErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // The status is kept as its numeric code, for example 400 for HttpStatus.BAD_REQUEST,
        // which getStatus returns.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
