/*
 * Carries a tenant's id, alias, name, flags, timestamps and its list of sites. The with* methods
 * set one field on this instance and return it, and addSite appends to the current site list, so a
 * tenant and its sites can be built in one chained expression.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Tenant data with chaining with* methods. Sites are filled only when the caller asks for them.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TenantDTO implements Serializable {
    Long id;

    String alias;

    String name;

    String description;

    /**
     * Wrapper Booleans, so each flag can be null as well as true or false.
     */
    Boolean defaultTenant;

    Boolean active;

    LocalDateTime createdAt;

    LocalDateTime updatedAt;

    /**
     * Starts as an empty mutable list so addSite works on a fresh instance.
     */
    List<SiteDTO> sites = new ArrayList<>();

    public TenantDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public TenantDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public TenantDTO withName(String name) {
        this.name = name;
        return this;
    }

    public TenantDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public TenantDTO withDefaultTenant(Boolean defaultTenant) {
        this.defaultTenant = defaultTenant;
        return this;
    }

    public TenantDTO withActive(Boolean active) {
        this.active = active;
        return this;
    }

    public TenantDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public TenantDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * The given list itself is stored, not a copy.
     */
    public TenantDTO withSites(List<SiteDTO> sites) {
        // A later addSite appends to this very list, so it must be mutable; an unmodifiable list
        // makes addAll throw UnsupportedOperationException.
        this.sites = sites;
        return this;
    }

    /**
     * Null or empty varargs leave the list unchanged.
     */
    public TenantDTO addSite(SiteDTO... sites) {
        if (ArrayUtils.isNotEmpty(sites)) {
            // Appends in argument order after any existing sites without checking duplicates, so
            // addSite(a, a) adds a twice; if the list was set to null this throws
            // NullPointerException.
            this.sites.addAll(Arrays.asList(sites));
        }
        return this;
    }
}
