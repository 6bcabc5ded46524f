package io.lanrara.common.jpa.query.type;

/**
 * Comparison of one search condition. IN takes a collection, BETWEEN a list of two bounds.
 */
public enum QueryConditionType {
    EQUAL,
    NOT_EQUAL,
    LIKE,
    IN,
    BETWEEN
}
