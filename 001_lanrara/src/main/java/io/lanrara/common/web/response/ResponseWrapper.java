package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.io.Serializable;

/**
 * JSON body of every response: the data and, on failure, the error.
 */
public class ResponseWrapper<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T data;

    private ErrorDTO error;

    public ResponseWrapper() {
    }

    public ResponseWrapper(T data, ErrorDTO error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setError(ErrorDTO error) {
        this.error = error;
    }

    /**
     * True when the error has an error type or a message; an empty ErrorDTO is no error.
     */
    public boolean isError() {
        return error != null && (error.getErrorType() != null || error.getMessage() != null);
    }
}
