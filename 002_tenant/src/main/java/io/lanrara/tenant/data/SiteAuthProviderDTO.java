/*
 * Carries one site auth provider: its id, its type from SiteAuthProviderType, its settings map and
 * audit data. The with* methods set one field on this instance and return it for chaining.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.annotation.Auditable;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.util.type.SiteAuthProviderType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Auth provider of a site with its settings as name-value pairs.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SiteAuthProviderDTO implements Serializable, Auditable<SiteAuthProviderDTO> {
    Long id;

    SiteAuthProviderType providerType;

    /**
     * Starts as an empty map so a new instance never returns null here, though the all-args
     * constructor or a setter can still put null in.
     */
    Map<String, String> attributes = new HashMap<>();

    /**
     * Starts as a fresh AuditDTO rather than null; the all-args constructor replaces it with
     * whatever is passed.
     */
    AuditDTO audit = new AuditDTO();

    public SiteAuthProviderDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public SiteAuthProviderDTO withProviderType(SiteAuthProviderType providerType) {
        this.providerType = providerType;
        return this;
    }

    /**
     * The given map itself is stored, not a copy.
     */
    public SiteAuthProviderDTO withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }
}
