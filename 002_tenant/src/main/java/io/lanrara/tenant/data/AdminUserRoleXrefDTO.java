/*
 * Describes a role held by an admin user, giving both the role's id and its text, plus when the
 * link was made; each with* setter changes this instance and returns it for chaining.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role held by an admin user; id is the id of the user-role link.
 */
@Data
@NoArgsConstructor
public class AdminUserRoleXrefDTO implements Serializable {
    private Long id;
    private Long roleId;
    private String role;
    private LocalDateTime createdAt;

    public AdminUserRoleXrefDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public AdminUserRoleXrefDTO withRoleId(Long roleId) {
        this.roleId = roleId;
        return this;
    }

    public AdminUserRoleXrefDTO withRole(String role) {
        this.role = role;
        return this;
    }

    public AdminUserRoleXrefDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
}
