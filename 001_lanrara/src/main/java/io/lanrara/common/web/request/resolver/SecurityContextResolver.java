package io.lanrara.common.web.request.resolver;

import io.lanrara.common.security.auth.data.SimpleAuthentication;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextResolver {

    private SecurityContextResolver() {
    }

    /**
     * The current SimpleAuthentication, or an anonymous one (no user, no roles) when the request
     * carries no valid token.
     */
    public static SimpleAuthentication getAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication instanceof SimpleAuthentication simpleAuthentication ? simpleAuthentication : new SimpleAuthentication(null, null, null, null, true);
    }
}
