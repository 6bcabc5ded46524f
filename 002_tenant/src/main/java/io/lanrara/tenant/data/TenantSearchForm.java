/*
 * Adds an optional defaultTenant flag to the shared field-based search criteria of
 * FieldsSearchForm, which is parameterized with this form's own type.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Tenant search criteria.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TenantSearchForm extends FieldsSearchForm<TenantSearchForm> {

    private Boolean defaultTenant;
}
