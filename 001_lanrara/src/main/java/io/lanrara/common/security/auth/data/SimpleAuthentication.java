/*
 * Holds the caller's user id, tenant, site type and roles for the security context and answers the
 * Authentication interface from them. The user id serves as both principal and name, credentials
 * and details are null, and each role string becomes a SimpleGrantedAuthority.
 */
package io.lanrara.common.security.auth.data;

import io.lanrara.common.util.type.SiteType;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * The caller of the current request as kept in the security context. The roles are the granted
 * authorities.
 */
public class SimpleAuthentication implements Authentication {
    private static final long serialVersionUID = 1L;

    private final String userId;

    private final String tenantAlias;

    private final SiteType siteType;

    private final List<String> roles;

    private final boolean anonymous;

    private boolean authenticated;

    public SimpleAuthentication(String userId, String tenantAlias, SiteType siteType, List<String> roles, boolean anonymous) {
        this.userId = userId;
        this.tenantAlias = tenantAlias;
        this.siteType = siteType;
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list are not
        // seen; null becomes an empty list, and a null element throws NullPointerException.
        this.roles = roles == null ? List.of() : List.copyOf(roles);
        this.anonymous = anonymous;
        // An anonymous caller starts unauthenticated; setAuthenticated can change this flag later,
        // but never anonymous.
        this.authenticated = !anonymous;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantAlias() {
        return tenantAlias;
    }

    public SiteType getSiteType() {
        return siteType;
    }

    public List<String> getRoles() {
        return roles;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Builds a new authority list on every call.
        return roles.stream().map(SimpleGrantedAuthority::new).toList();
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getDetails() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        return userId;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    @Override
    public String getName() {
        return userId;
    }
}
