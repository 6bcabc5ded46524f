/*
 * Holds one restriction of an admin user, with its type and value kept as plain strings and its
 * creation and update times. The with* setters change this same instance and return it, so several
 * values can be set in one chained expression.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A restriction of an admin user (for example an allowed IP address).
 */
@Data
@NoArgsConstructor
public class AdminUserRestrictionDTO implements Serializable {
    private Long id;
    private String userRestrictionType;
    private String value;
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;

    /**
     * No copy is made; callers holding this object see the change.
     */
    public AdminUserRestrictionDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public AdminUserRestrictionDTO withUserRestrictionType(String userRestrictionType) {
        this.userRestrictionType = userRestrictionType;
        return this;
    }

    public AdminUserRestrictionDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public AdminUserRestrictionDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public AdminUserRestrictionDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
