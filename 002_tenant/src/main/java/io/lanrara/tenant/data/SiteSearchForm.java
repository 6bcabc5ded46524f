/*
 * Search criteria for sites, combining the inherited field-based search form and the name,
 * tenant-alias and audit interfaces with two filters of its own. Both filters are wrapper types,
 * so each can stay null when it is not set.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SiteSearchForm extends FieldsSearchForm<SiteSearchForm> implements HasNameDescription<SiteSearchForm>, HasTenantAlias<SiteSearchForm>, AuditSearchForm<SiteSearchForm> {

    private Long tenantId;

    private Boolean defaultSite;

    public SiteSearchForm withTenantId(Long tenantId){
        this.tenantId = tenantId;
        return this;
    }

    public SiteSearchForm withDefaultSite(Boolean defaultSite){
        this.defaultSite = defaultSite;
        return this;
    }
}
