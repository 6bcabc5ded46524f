/*
 * Each with... method sets one field and returns the same instance, so a permission can be built
 * in one chain, for example new PermissionDTO().withId(1L).withName("TENANT_READ"). Lombok setters
 * are generated as well.
 */
package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A permission; mappedRoles lists the roles it is granted to, when asked for.
 */
@Data
@NoArgsConstructor
public class PermissionDTO implements Serializable {
    private Long id;
    private String name;
    private String friendlyName;
    private String description;
    private String permissionType;
    /**
     * Unlike the lists in the other DTOs, this one stays null until it is set.
     */
    private List<MappedRole> mappedRoles;

    public PermissionDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public PermissionDTO withName(String name) {
        this.name = name;
        return this;
    }

    public PermissionDTO withFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
        return this;
    }

    public PermissionDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public PermissionDTO withPermissionType(String permissionType) {
        this.permissionType = permissionType;
        return this;
    }

    /**
     * A role a permission is granted to; the all-arguments constructor takes the name first, then
     * the id.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class MappedRole implements Serializable {
        private String name;
        private Long id;
    }
}
