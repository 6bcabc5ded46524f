/*
 * Spring response entity carrying a ResponseWrapper body, with shortcuts that read the wrapper's
 * error flag, error and data.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * Response entity whose body is a ResponseWrapper.
 */
public class ResponseData<T> extends ResponseEntity<ResponseWrapper<T>> {

    public ResponseData(ResponseWrapper<T> body, HttpStatusCode status) {
        super(body, status);
    }

    /**
     * Each shortcut checks hasBody first, so a response without a body gives false or null.
     */
    public boolean isError() {
        return hasBody() && getBody().isError();
    }

    public ErrorDTO getError() {
        return hasBody() ? getBody().getError() : null;
    }

    public T getData() {
        return hasBody() ? getBody().getData() : null;
    }
}
