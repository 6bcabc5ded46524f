package io.lanrara.common.security.auth.data;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Sign-in request. siteType picks the user source, e.g. "ADMIN" for admin users.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthenticationRequest implements Serializable {
    @NotBlank
    private String siteType;
    @NotBlank
    private String loginName;
    @NotBlank
    private String password;
    private String tenantAlias;
    private String siteAlias;

    /**
     * Leaves the password out, since requests are logged.
     */
    @Override
    public String toString() {
        return "AuthenticationRequest(siteType=" + siteType + ", loginName=" + loginName + ", tenantAlias=" + tenantAlias + ", siteAlias=" + siteAlias + ")";
    }
}
