package io.lanrara.common.search.data;

import org.hibernate.search.engine.search.query.SearchResult;

/**
 * One page of a HibernateSearchContext search with its total hit count and page count.
 */
public class HibernateSearchResult<E> {
    private final SearchResult<E> result;
    private final int pageSize;

    HibernateSearchResult(SearchResult<E> result, int pageSize) {
        this.result = result;
        this.pageSize = pageSize;
    }

    public SearchResult<E> getResult() {
        return result;
    }

    public long getTotalCount() {
        return result.total().hitCount();
    }

    public int getTotalPage() {
        return (int) ((getTotalCount() + pageSize - 1) / pageSize);
    }
}
