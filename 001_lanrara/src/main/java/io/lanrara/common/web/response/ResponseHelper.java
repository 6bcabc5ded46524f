/*
 * Every single-value and list result passes through one normalization step: the wrapper decides
 * whether its error is real, a non-error is cleared to null, and statusOf picks the HTTP status
 * from what remains.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;

/**
 * Builds ResponseData and ResponseListData. An empty ErrorDTO counts as no error and is dropped
 * from the body. The HTTP status is the error type's status when the error has a type, else 200.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static <T> ResponseData<T> result(T data) {
        return result(data, null);
    }

    public static <T> ResponseData<T> result(T data, ErrorDTO error) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<>(data, error);
        // Clearing comes before statusOf, so an ErrorDTO the wrapper does not count as an error
        // cannot move the status away from 200.
        if (!wrapper.isError()) {
            wrapper.setError(null);
        }
        return new ResponseData<>(wrapper, statusOf(wrapper.getError()));
    }

    public static <T> ResponseData<T> result(Exception e) {
        // The exception is turned into an ErrorDTO; the resulting status depends on whether that
        // ErrorDTO carries an error type.
        return result(null, new ErrorDTO(e));
    }

    public static <T, S> ResponseListData<T, S> resultList(ResponseListWrapper<T, S> wrapper) {
        if (!wrapper.isError()) {
            wrapper.setError(null);
        }
        return new ResponseListData<>(wrapper, statusOf(wrapper.getError()));
    }

    /**
     * One page holding the whole list.
     */
    public static <T, S> ResponseListData<T, S> resultList(List<T> list, ErrorDTO error) {
        ResponseListWrapper<T, S> wrapper = new ResponseListWrapper<>();
        wrapper.setData(list);
        wrapper.setError(error);
        // A null list leaves the totals unset; otherwise five items, e.g., give totalCount 5 and
        // totalPage 1.
        if (list != null) {
            wrapper.setTotalCount(list.size());
            wrapper.setTotalPage(1);
        }
        return resultList(wrapper);
    }

    /**
     * Totals come from the page.
     */
    public static <T, S> ResponseListData<T, S> resultList(Page<?> page, List<T> list, S searchForm, ErrorDTO error) {
        ResponseListWrapper<T, S> wrapper = new ResponseListWrapper<>();
        wrapper.setData(list);
        wrapper.setSearchForm(searchForm);
        wrapper.setError(error);
        // Without a page the totals stay unset even when a list is given.
        if (page != null) {
            wrapper.setTotalCount(page.getTotalElements());
            wrapper.setTotalPage(page.getTotalPages());
        }
        return resultList(wrapper);
    }

    private static HttpStatusCode statusOf(ErrorDTO error) {
        if (error != null && error.getErrorType() != null) {
            // getStatus is used as a numeric code; HttpStatusCode.valueOf throws
            // IllegalArgumentException for a value outside 100 to 999.
            return HttpStatusCode.valueOf(error.getErrorType().getStatus());
        }
        return HttpStatus.OK;
    }
}
