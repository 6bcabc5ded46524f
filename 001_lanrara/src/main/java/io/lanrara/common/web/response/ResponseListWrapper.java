/*
 * Fixes the generic response body's data slot to a List and adds paging fields; totalCount and
 * totalPage are plain setters, never derived from the list size.
 */
package io.lanrara.common.web.response;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body of a list response: the items of one page, the totals and the search form.
 */
public class ResponseListWrapper<T, S> extends ResponseWrapper<List<T>> {
    private static final long serialVersionUID = 1L;

    private S searchForm;

    private long totalCount;

    private int totalPage;

    public ResponseListWrapper() {
    }

    /**
     * Creates the list on first use, so data stays null until an item arrives; a list given
     * through setData must accept add.
     */
    public void addListItem(T item) {
        if (getData() == null) {
            setData(new ArrayList<>());
        }
        getData().add(item);
    }

    public S getSearchForm() {
        return searchForm;
    }

    public void setSearchForm(S searchForm) {
        this.searchForm = searchForm;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
