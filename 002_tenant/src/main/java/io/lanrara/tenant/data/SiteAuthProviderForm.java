package io.lanrara.tenant.data;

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
 * Site auth provider form. A null id creates a provider, otherwise the provider with this id is
 * updated.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SiteAuthProviderForm implements Serializable {
    Long id;

    SiteAuthProviderType providerType;

    Map<String, String> attributes = new HashMap<>();
}
