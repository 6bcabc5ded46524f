/*
 * Groups conditions under one operator so SimpleSearchContext can nest OR and AND groups inside a
 * single condition; or() is the shortcut for OR groups.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.util.Arrays;
import java.util.List;

/**
 * Conditions joined by one operator.
 */
public class CombinedConditionItem implements QueryConditionItem {
    private final ConditionOperatorType operator;
    private final List<QueryConditionItem> items;

    public CombinedConditionItem(ConditionOperatorType operator, QueryConditionItem... items) {
        this.operator = operator;
        // Arrays.asList wraps the given array, giving a fixed-size list backed by it.
        this.items = Arrays.asList(items);
    }

    public static CombinedConditionItem or(QueryConditionItem... items) {
        return new CombinedConditionItem(ConditionOperatorType.OR, items);
    }

    public ConditionOperatorType getOperator() {
        return operator;
    }

    public List<QueryConditionItem> getItems() {
        return items;
    }
}
