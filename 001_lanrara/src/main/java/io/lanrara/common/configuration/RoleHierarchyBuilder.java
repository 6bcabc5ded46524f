/*
 * Collects role implications as text lines and hands the joined text to Spring Security's
 * RoleHierarchyImpl.fromHierarchy.
 */
package io.lanrara.common.configuration;

import java.util.List;

import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.hierarchicalroles.RoleHierarchyImpl;

/**
 * Builds a RoleHierarchy from "role implies roles" entries.
 */
public class RoleHierarchyBuilder {

    public static class Builder {
        private final StringBuilder hierarchy = new StringBuilder();

        /**
         * Adds one "role > implied" line per implied role.
         */
        public Builder role(String role, List<String> impliedRoles) {
            // Example: role("ADMIN", List.of("USER", "GUEST")) appends "ADMIN > USER" and "ADMIN >
            // GUEST" as two lines. An empty list adds nothing, and repeated calls accumulate
            // lines.
            for (String impliedRole : impliedRoles) {
                hierarchy.append(role).append(" > ").append(impliedRole).append('\n');
            }
            return this;
        }

        public RoleHierarchy build() {
            return RoleHierarchyImpl.fromHierarchy(hierarchy.toString());
        }
    }
}
