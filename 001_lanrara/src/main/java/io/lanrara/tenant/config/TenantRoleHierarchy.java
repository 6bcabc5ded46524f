/*
 * In tenant microservice mode, enables @PreAuthorize/@PostAuthorize and @Secured method checks. It
 * adds a role hierarchy, so a user holding ROLE_ADMIN passes checks for any role it implies. It
 * extends the default access decision manager rather than replacing it, keeping the standard
 * voters.
 */
package io.lanrara.tenant.config;

import io.lanrara.common.configuration.RoleHierarchyBuilder;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.access.vote.RoleHierarchyVoter;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

@ConditionalOnExpression("${platform.config.microservice.tenant:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true, securedEnabled = true)
public class TenantRoleHierarchy extends GlobalMethodSecurityConfiguration {

    /* accessDecisionManager
     *
     * - RoleHierarchy 구현을 위해
     * */
    @Override
    protected AccessDecisionManager accessDecisionManager() {
        // The cast fails with ClassCastException if the parent returns another manager type. With
        // affirmative voting, one granting voter is enough, so the added hierarchy voter can grant
        // where the plain role voter denies.
        AffirmativeBased accessDecisionManager = (AffirmativeBased) super.accessDecisionManager();
        // roleHierarchy() goes through the configuration proxy, so the voter shares the
        // RoleHierarchy bean.
        accessDecisionManager.getDecisionVoters().add(new RoleHierarchyVoter(roleHierarchy()));
        return accessDecisionManager;
    }

    @Bean
    public RoleHierarchy roleHierarchy() {
        // ROLE_ADMIN implies ROLE_TENANT, ROLE_SECURITY, ROLE_ADMIN_USER and ROLE_ADMIN_MENU, but
        // none of these implies ROLE_ADMIN.
        return new RoleHierarchyBuilder.Builder()
                .role("ROLE_ADMIN", List.of("ROLE_TENANT", "ROLE_SECURITY", "ROLE_ADMIN_USER", "ROLE_ADMIN_MENU"))
                .build();
    }
}
