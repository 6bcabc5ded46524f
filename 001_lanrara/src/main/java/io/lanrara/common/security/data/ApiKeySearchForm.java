/*
 * Search criteria for API keys by tenant, site and name, on top of FieldsSearchForm. Equality
 * compares only these three fields, not the inherited ones.
 */
package io.lanrara.common.security.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class ApiKeySearchForm extends FieldsSearchForm<ApiKeySearchForm> {
    private String tenantAlias;
    private String siteAlias;
    private String name;
}
