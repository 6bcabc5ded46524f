/*
 * Collects permissions into sections, keeping the sections in the order they first appear.
 */
package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Permissions grouped by section: the part of the name before the last "_", e.g. "TENANT" for
 * "TENANT_READ".
 */
@Data
@NoArgsConstructor
public class PermissionGroupDTO implements Serializable {
    private Map<String, List<PermissionDTO>> groups = new LinkedHashMap<>();

    public void addPermission(PermissionDTO permission) {
        // A name without "_" is its own section, for example "AUDIT". "TENANT_USER_READ" goes
        // under "TENANT_USER". A null name yields a null section key, which the LinkedHashMap
        // accepts.
        String section = StringUtils.contains(permission.getName(), "_")
                ? StringUtils.substringBeforeLast(permission.getName(), "_")
                : permission.getName();
        groups.computeIfAbsent(section, key -> new ArrayList<>()).add(permission);
    }
}
