package io.lanrara.common.web.request.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.domain.Sort;

/**
 * Base of the search forms: paging (page is zero based), sort, condition operator and parent
 * reference. The search contexts read the subclass properties by name through getSearchValue.
 */
public class FieldsSearchForm<T extends FieldsSearchForm<T>> implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer page = 0;
    private Integer pageSize = 20;
    /**
     * "property DIRECTION", several separated by commas, e.g. "created.createdAt DESC".
     */
    private String sort;
    private ConditionOperatorType operator = ConditionOperatorType.AND;
    private String parentId;
    private String restrictId;
    private String customFieldParentId;
    private Boolean retrieveCustomField;

    public FieldsSearchForm() {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T withPage(int page) {
        this.page = page;
        return self();
    }

    public T withPageSize(int pageSize) {
        this.pageSize = pageSize;
        return self();
    }

    public T withSort(String sort) {
        this.sort = sort;
        return self();
    }

    /**
     * Sort given by the sort string. Without one, the default property and direction are used, or
     * no order when the default property is null.
     */
    public Sort getSort(String defaultProperty, Sort.Direction defaultDirection) {
        if (StringUtils.isBlank(sort)) {
            return defaultProperty == null ? Sort.unsorted() : Sort.by(defaultDirection, defaultProperty);
        }
        List<Sort.Order> orders = new ArrayList<>();
        for (String item : StringUtils.split(sort, ',')) {
            String[] parts = StringUtils.split(item.trim());
            if (parts.length == 0) {
                continue;
            }
            Sort.Direction direction = parts.length > 1
                    ? Sort.Direction.fromOptionalString(parts[1]).orElse(Sort.Direction.ASC) : Sort.Direction.ASC;
            orders.add(new Sort.Order(direction, parts[0]));
        }
        return Sort.by(orders);
    }

    /**
     * Value of the readable bean property of that name, or null when the form has no such property.
     */
    public Object getSearchValue(String property) {
        BeanWrapperImpl wrapper = new BeanWrapperImpl(this);
        return wrapper.isReadableProperty(property) ? wrapper.getPropertyValue(property) : null;
    }

    public boolean shouldRetrieveCustomField() {
        return Boolean.TRUE.equals(retrieveCustomField);
    }

    public void setRetrieveCustomField(Boolean retrieveCustomField) {
        this.retrieveCustomField = retrieveCustomField;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public ConditionOperatorType getOperator() {
        return operator;
    }

    public void setOperator(ConditionOperatorType operator) {
        this.operator = operator;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRestrictId() {
        return restrictId;
    }

    public void setRestrictId(String restrictId) {
        this.restrictId = restrictId;
    }

    public String getCustomFieldParentId() {
        return customFieldParentId;
    }

    public void setCustomFieldParentId(String customFieldParentId) {
        this.customFieldParentId = customFieldParentId;
    }
}
