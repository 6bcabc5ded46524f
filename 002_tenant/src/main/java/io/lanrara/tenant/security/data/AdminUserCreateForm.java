package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.embedded.Name;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Registration form of an admin user. role names the role to grant, e.g. "ROLE_ADMIN".
 */
@Data
@NoArgsConstructor
public class AdminUserCreateForm implements Serializable, Cloneable {
    @NotBlank
    private String loginName;
    private String password;
    private String tenantAlias;
    @Email
    private String emailAddress;
    private Name name;
    private String countryCode;
    private String phoneNumber;
    private String role;
    private boolean hidden;

    /**
     * A shallow copy: the copy shares the Name object with this form.
     */
    @Override
    public AdminUserCreateForm clone() {
        try {
            return (AdminUserCreateForm) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Leaves the password out, since forms are logged.
     */
    @Override
    public String toString() {
        return "AdminUserCreateForm(loginName=" + loginName + ", tenantAlias=" + tenantAlias + ", emailAddress=" + emailAddress
                + ", name=" + name + ", countryCode=" + countryCode + ", phoneNumber=" + phoneNumber + ", role=" + role + ", hidden=" + hidden + ")";
    }
}
