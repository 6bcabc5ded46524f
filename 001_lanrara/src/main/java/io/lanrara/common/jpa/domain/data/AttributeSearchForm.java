package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

/**
 * Search criteria for the attributes of a parent entity (given by parentId): name and value,
 * matched exactly when exactMatch is true, otherwise with LIKE.
 */
public class AttributeSearchForm extends FieldsSearchForm<AttributeSearchForm> {

    private static final long serialVersionUID = 1L;

    private String name;

    private String value;

    private Boolean exactMatch;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getExactMatch() {
        return this.exactMatch;
    }

    public void setExactMatch(Boolean exactMatch) {
        this.exactMatch = exactMatch;
    }
}
