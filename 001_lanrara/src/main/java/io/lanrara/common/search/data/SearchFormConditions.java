package io.lanrara.common.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUUID;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.ClassUtils;

/**
 * What a search form asks for, shared by the two search contexts: the field specs it is searched
 * by, and the conditions implied by the template interfaces it implements.
 */
final class SearchFormConditions {

    private SearchFormConditions() {
    }

    /**
     * Conditions of the listed field specs, in their order. A template property that is also
     * listed keeps the template comparison, so it is left out here.
     */
    static List<SingleConditionItem> fieldConditions(FieldsSearchForm<?> form, String[] fieldSpecs,
                                                     Map<String, SingleConditionItem> templateConditions) {
        List<SingleConditionItem> conditions = new ArrayList<>();
        for (String fieldSpec : fieldSpecs) {
            String[] spec = parseFieldSpec(fieldSpec);
            if (templateConditions.containsKey(spec[0]) && spec[0].equals(spec[1])) {
                continue;
            }
            SingleConditionItem item = fieldCondition(spec[1], form.getSearchValue(spec[0]));
            if (item != null) {
                conditions.add(item);
            }
        }
        return conditions;
    }

    /**
     * Splits "property" or "formProperty:entity.path" into the form property and the target path.
     */
    private static String[] parseFieldSpec(String fieldSpec) {
        int index = fieldSpec.indexOf(':');
        return index < 0 ? new String[]{fieldSpec, fieldSpec}
                : new String[]{fieldSpec.substring(0, index), fieldSpec.substring(index + 1)};
    }

    /**
     * Condition for a form value: a String is matched with LIKE, a collection with IN, anything
     * else with EQUAL. Null when the value is empty.
     */
    private static SingleConditionItem fieldCondition(String path, Object value) {
        if (isEmpty(value)) {
            return null;
        }
        QueryConditionType conditionType = value instanceof String ? QueryConditionType.LIKE
                : value instanceof Collection ? QueryConditionType.IN : QueryConditionType.EQUAL;
        return new SingleConditionItem(path, conditionType, value);
    }

    /**
     * Conditions of the template properties the form carries, keyed by form property. Empty
     * values are left out. The target path has the same name as the form property.
     */
    static Map<String, SingleConditionItem> templateConditions(FieldsSearchForm<?> form) {
        Map<String, SingleConditionItem> conditions = new LinkedHashMap<>();
        if (form instanceof HasTenantAlias) {
            put(conditions, form, "tenantAlias", QueryConditionType.EQUAL);
        }
        if (form instanceof HasAlias) {
            put(conditions, form, "alias", QueryConditionType.EQUAL);
        }
        if (form instanceof HasNameDescription) {
            put(conditions, form, "name", QueryConditionType.LIKE);
            put(conditions, form, "description", QueryConditionType.LIKE);
        }
        if (form instanceof HasActive) {
            put(conditions, form, "active", QueryConditionType.EQUAL);
        }
        if (form instanceof HasHidden) {
            put(conditions, form, "hidden", QueryConditionType.EQUAL);
        }
        if (form instanceof HasUUID) {
            put(conditions, form, "id", QueryConditionType.EQUAL);
        }
        if (form instanceof HasServiceIdMapping) {
            put(conditions, form, "serviceId", QueryConditionType.EQUAL);
        }
        if (form instanceof AuditCreatedSearchForm) {
            putRange(conditions, form, "createdAt", "createdAtUntil");
        }
        if (form instanceof AuditSearchForm) {
            putRange(conditions, form, "updatedAt", "updatedAtUntil");
        }
        return conditions;
    }

    private static void put(Map<String, SingleConditionItem> conditions, FieldsSearchForm<?> form, String property,
                            QueryConditionType conditionType) {
        Object value = form.getSearchValue(property);
        if (!isEmpty(value)) {
            conditions.put(property, new SingleConditionItem(property, conditionType, value));
        }
    }

    private static void putRange(Map<String, SingleConditionItem> conditions, FieldsSearchForm<?> form, String property,
                                 String untilProperty) {
        Object from = form.getSearchValue(property);
        Object to = form.getSearchValue(untilProperty);
        if (from != null || to != null) {
            conditions.put(property, new SingleConditionItem(property, QueryConditionType.BETWEEN, Arrays.asList(from, to)));
        }
    }

    /**
     * Null, an empty String and an empty collection count as empty.
     */
    static boolean isEmpty(Object value) {
        return value == null || (value instanceof String && ((String) value).isEmpty())
                || (value instanceof Collection && ((Collection<?>) value).isEmpty());
    }

    /**
     * Converts a value to the Java type of the attribute or index field it is compared with, e.g.
     * the String parentId to a Long id. Values of that type, and values that cannot be converted,
     * are returned as they are. Collections are converted element by element.
     */
    static Object convert(Object value, Class<?> type) {
        if (value == null || type == null) {
            return value;
        }
        if (value instanceof Collection) {
            List<Object> values = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                values.add(convert(element, type));
            }
            return values;
        }
        Class<?> targetType = ClassUtils.resolvePrimitiveIfNecessary(type);
        ConversionService conversionService = DefaultConversionService.getSharedInstance();
        if (targetType.isInstance(value) || !conversionService.canConvert(value.getClass(), targetType)) {
            return value;
        }
        return conversionService.convert(value, targetType);
    }
}
