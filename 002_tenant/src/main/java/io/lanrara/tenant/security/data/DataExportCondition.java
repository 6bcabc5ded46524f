package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.query.type.QueryConditionType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One condition of a data export: the property name, how it is compared and the value.
 */
@Data
@NoArgsConstructor
public class DataExportCondition implements Serializable {
    private String name;
    private QueryConditionType conditionType;
    private Object value;
}
