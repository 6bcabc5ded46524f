package io.lanrara.common.user.domain;

import java.io.Serializable;

/**
 * The current user as recorded in audit fields: the user id and the site type code.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String createdBy;

    private final String createdByUserType;

    public User(String createdBy, String createdByUserType) {
        this.createdBy = createdBy;
        this.createdByUserType = createdByUserType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedByUserType() {
        return createdByUserType;
    }
}
