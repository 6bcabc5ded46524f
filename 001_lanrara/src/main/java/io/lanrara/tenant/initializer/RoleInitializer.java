/*
 * Ensures the ROLE_ADMIN and ROLE_USER roles exist at startup, creating each missing one as a
 * hidden role through AdminSecurityService. Roles that are already present are left untouched,
 * including their descriptions. Its order value places it between the tenant and admin user
 * initializers, so the admin role exists before admin accounts are created.
 */
package io.lanrara.tenant.initializer;

import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.domain.Role;
import io.lanrara.tenant.security.service.AdminSecurityService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 역할 정보 초기화 컴포넌트
 *
 **/
@Order(Ordered.HIGHEST_PRECEDENCE + 100)
@Component
public class RoleInitializer implements ApplicationRunner {

    private final AdminSecurityService adminSecurityService;

    public RoleInitializer(@Qualifier("rcmAdminSecurityService") final AdminSecurityService adminSecurityService) {
        this.adminSecurityService = adminSecurityService;
    }

    @Override
    public void run(final ApplicationArguments args) throws Exception {
        // HashMap iteration order is unspecified, which does no harm because each role is looked
        // up and saved independently.
        final Map<String, String> roles = new HashMap<>();
        roles.put("ROLE_ADMIN", "Role Admin");
        roles.put("ROLE_USER", "Role User");

        for (Map.Entry<String, String> entry : roles.entrySet()) {
            final String name = entry.getKey();
            final String description = entry.getValue();
            Role role = adminSecurityService.findRole(name);
            if (role == null) {
                // The third argument is true only for ROLE_ADMIN.
                final RoleCreateForm form = new RoleCreateForm(name, description, name.equals("ROLE_ADMIN"), null);
                role = Role.create(form);
                role.setHidden(true);
                adminSecurityService.save(role);
            }
        }
    }

}
