/*
 * Carries the login name and password of a sign-in through Spring Security together with four
 * extra values: site type, credential type, tenant alias and site alias. The extra values are set
 * once in the constructor and only read through the getters.
 */
package io.lanrara.common.security.auth.data;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

/**
 * Sign-in attempt: login name and raw password plus the site type, tenant and site they are given
 * for.
 */
public class PlatformAuthenticationToken extends UsernamePasswordAuthenticationToken {
    private static final long serialVersionUID = 1L;

    private final String siteType;
    private final String credentialType;
    private final String tenantAlias;
    private final String siteAlias;

    public PlatformAuthenticationToken(Object principal, Object credentials, Collection<? extends GrantedAuthority> authorities,
                                       String siteType, String credentialType, String tenantAlias, String siteAlias) {
        // This superclass constructor takes authorities and marks the token as authenticated.
        super(principal, credentials, authorities);
        this.siteType = siteType;
        this.credentialType = credentialType;
        this.tenantAlias = tenantAlias;
        this.siteAlias = siteAlias;
    }

    public String getSiteType() {
        return siteType;
    }

    public String getCredentialType() {
        return credentialType;
    }

    public String getTenantAlias() {
        return tenantAlias;
    }

    public String getSiteAlias() {
        return siteAlias;
    }
}
