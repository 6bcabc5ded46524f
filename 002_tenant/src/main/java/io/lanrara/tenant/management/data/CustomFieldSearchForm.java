/*
 * Search criteria for custom fields, built on the inherited field-based search form plus the
 * audit, tenant-alias, active and name-description interfaces. Two string filters are added here,
 * and they can be set through the chained with methods or through the Lombok builder.
 */
package io.lanrara.tenant.management.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Lombok's builder goes through the all-args constructor, so it covers only the two fields
 * declared in this class and not inherited ones.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
public class CustomFieldSearchForm extends FieldsSearchForm<CustomFieldSearchForm> implements
        AuditSearchForm<CustomFieldSearchForm>, HasTenantAlias<CustomFieldSearchForm>, HasActive<CustomFieldSearchForm>, HasNameDescription<CustomFieldSearchForm> {
    private String propertyName;
    private String targetEntityClass;

    public CustomFieldSearchForm withPropertyName(String propertyName){
        this.propertyName = propertyName;
        return this;
    }

    public CustomFieldSearchForm withTargetEntityClass(String targetEntityClass){
        this.targetEntityClass = targetEntityClass;
        return this;
    }
}
