/*
 * Flat view of one admin user linked to a role, as a Lombok bean whose with* methods set one field
 * and return the same instance for chaining.
 */
package io.lanrara.tenant.security.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An admin user holding a role; id is the id of the user-role link.
 */
@Data
@NoArgsConstructor
public class RoleAdminUserDTO implements Serializable {
    private Long id;
    /**
     * A String, unlike the Long id of the link, so the two ids have different types.
     */
    private String userId;
    private String firstName;
    private String loginName;
    /**
     * A plain String here, while AdminUserUpdateForm holds the profile as an AttachAsset.
     */
    private String profile;
    private String emailAddress;

    public RoleAdminUserDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public RoleAdminUserDTO withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RoleAdminUserDTO withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public RoleAdminUserDTO withLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public RoleAdminUserDTO withProfile(String profile) {
        this.profile = profile;
        return this;
    }

    public RoleAdminUserDTO withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }
}
