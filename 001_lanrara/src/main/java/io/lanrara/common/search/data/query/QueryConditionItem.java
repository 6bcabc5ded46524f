package io.lanrara.common.search.data.query;

/**
 * A condition given to a search context: a single comparison or a combination of conditions.
 */
public interface QueryConditionItem {
}
