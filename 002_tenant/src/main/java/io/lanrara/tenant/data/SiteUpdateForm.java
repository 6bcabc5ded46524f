/*
 * Carries the values for updating a site: the tenant and site ids, the site's own properties, a
 * default flag and its URL and Long lists. The with* methods set one field on this instance and
 * return it, so a form can be filled in one chained expression.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.BooleanUtils;

/**
 * Site update form. The tenant is found by tenantAlias when it is set, otherwise by tenantId.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SiteUpdateForm implements Serializable {
    Long tenantId;

    Long siteId;

    String tenantAlias;

    String alias;

    String name;

    String description;

    Boolean defaultSite;

    /**
     * Both lists start empty rather than null; the all-args constructor and setters can still
     * replace them with null.
     */
    List<String> urls = new ArrayList<>();
    List<Long> contracts = new ArrayList<>();

    /**
     * A null defaultSite reads as false.
     */
    public boolean isDefaultSite() {
        // Lombok still generates getDefaultSite for the Boolean field, which returns null as is;
        // only this method maps null to false, so true, false, null give true, false, false.
        return BooleanUtils.toBoolean(defaultSite);
    }

    public SiteUpdateForm withTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public SiteUpdateForm withSiteId(Long siteId) {
        this.siteId = siteId;
        return this;
    }

    public SiteUpdateForm withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public SiteUpdateForm withName(String name) {
        this.name = name;
        return this;
    }

    public SiteUpdateForm withDescription(String description) {
        this.description = description;
        return this;
    }

    public SiteUpdateForm withDefaultSite(Boolean defaultSite) {
        this.defaultSite = defaultSite;
        return this;
    }

    /**
     * The given list itself is stored, not a copy.
     */
    public SiteUpdateForm withUrls(List<String> urls) {
        // Replaces the list wholesale; the earlier contents are dropped, not merged.
        this.urls = urls;
        return this;
    }
}
