package io.lanrara.common.jpa.query.type;

/**
 * How a search condition joins the others. INHERITED takes the operator of the search form.
 */
public enum ConditionOperatorType {
    AND,
    OR,
    INHERITED
}
