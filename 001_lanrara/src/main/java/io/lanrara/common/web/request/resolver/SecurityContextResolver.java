package io.lanrara.common.web.request.resolver;

import io.lanrara.common.security.auth.data.SimpleAuthentication;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextResolver {

    private SecurityContextResolver() {
    }

    /**
     * The current SimpleAuthentication, or null when the context holds none.
     */
    public static SimpleAuthentication getAuthentication() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication instanceof SimpleAuthentication simpleAuthentication ? simpleAuthentication : null;
    }
}
