/*
 * Reads the Authorization header of each request and, for a Bearer token, asks
 * GatewayTokenAuthenticationService for the matching SimpleAuthentication. A resolved
 * authentication is put into a new security context; a null result or a RuntimeException leaves
 * the context as it was. The request then continues down the filter chain whether or not a token
 * was resolved.
 */
package io.lanrara.common.security.auth.filter;

import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Turns "Authorization: Bearer accessToken" into a SimpleAuthentication in the security context.
 * A request without a valid token goes on without one, that is anonymously.
 */
public class AccessTokenAuthenticationFilter extends OncePerRequestFilter {
    private static final Logger log = LoggerFactory.getLogger(AccessTokenAuthenticationFilter.class);
    private static final String BEARER_PREFIX = "Bearer ";

    private final GatewayTokenAuthenticationService gatewayTokenAuthenticationService;

    public AccessTokenAuthenticationFilter(GatewayTokenAuthenticationService gatewayTokenAuthenticationService) {
        this.gatewayTokenAuthenticationService = gatewayTokenAuthenticationService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        String header = request.getHeader(HttpHeaders.AUTHORIZATION);
        // startsWithIgnoreCase returns false for a missing header, so such a request skips the
        // lookup; "bearer xyz" is accepted as well.
        if (StringUtils.startsWithIgnoreCase(header, BEARER_PREFIX)) {
            // Cuts the seven-character prefix and trims the rest: "Bearer  abc " gives "abc".
            String accessToken = header.substring(BEARER_PREFIX.length()).trim();
            try {
                SimpleAuthentication authentication = gatewayTokenAuthenticationService.resolveAuthentication(accessToken);
                if (authentication != null) {
                    // A new context is built and installed instead of changing the one the holder
                    // already has.
                    SecurityContext context = SecurityContextHolder.createEmptyContext();
                    context.setAuthentication(authentication);
                    SecurityContextHolder.setContext(context);
                }
            } catch (RuntimeException e) {
                // Only the message is logged, at warn level, and the request carries on with the
                // context unchanged.
                log.warn("Failed to resolve the access token: {}", e.getMessage());
            }
        }
        filterChain.doFilter(request, response);
    }
}
