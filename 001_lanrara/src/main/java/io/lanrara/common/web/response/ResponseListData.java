/*
 * List counterpart of ResponseData: a Spring response entity whose ResponseListWrapper body holds
 * a list, totals and the search form.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.List;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * Response entity whose body is a ResponseListWrapper.
 */
public class ResponseListData<T, S> extends ResponseEntity<ResponseListWrapper<T, S>> {

    public ResponseListData(ResponseListWrapper<T, S> body, HttpStatusCode status) {
        super(body, status);
    }

    /**
     * Without a body, isError is false and getError and getData return null.
     */
    public boolean isError() {
        return hasBody() && getBody().isError();
    }

    public ErrorDTO getError() {
        return hasBody() ? getBody().getError() : null;
    }

    public List<T> getData() {
        return hasBody() ? getBody().getData() : null;
    }
}
