/*
 * Stores path, condition type and value as given, without checks; SimpleSearchContext resolves the
 * dotted path and converts the value to the attribute's Java type when it builds the query.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.QueryConditionType;

/**
 * One comparison on an entity path. A null value means a null check: EQUAL is "is null" and
 * NOT_EQUAL is "is not null".
 */
public class SingleConditionItem implements QueryConditionItem {
    private final String path;
    private final QueryConditionType conditionType;
    private final Object value;

    public SingleConditionItem(String path, QueryConditionType conditionType, Object value) {
        this.path = path;
        this.conditionType = conditionType;
        this.value = value;
    }

    public static SingleConditionItem equal(String path, Object value) {
        // With a null value this gives the same item as isNull.
        return new SingleConditionItem(path, QueryConditionType.EQUAL, value);
    }

    public static SingleConditionItem isNull(String path) {
        return new SingleConditionItem(path, QueryConditionType.EQUAL, null);
    }

    public static SingleConditionItem notNull(String path) {
        return new SingleConditionItem(path, QueryConditionType.NOT_EQUAL, null);
    }

    public String getPath() {
        return path;
    }

    public QueryConditionType getConditionType() {
        return conditionType;
    }

    public Object getValue() {
        return value;
    }
}
