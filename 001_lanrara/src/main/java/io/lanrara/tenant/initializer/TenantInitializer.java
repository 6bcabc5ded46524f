/*
 * Creates the default tenant with alias "defaultTenant" at startup unless it already exists, and
 * registers the configured admin domain as its only admin URL. This runner has the highest
 * precedence of the initializers, so the tenant exists before roles and admin users are set up.
 */
package io.lanrara.tenant.initializer;

import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.service.TenantManageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(Ordered.HIGHEST_PRECEDENCE)
@Component
public class TenantInitializer implements ApplicationRunner {

    private final TenantManageService tenantManageService;

    /**
     * Falls back to "localhost" when platform.config.admin.tenant.url is not set.
     */
    @Value("${platform.config.admin.tenant.url:localhost}")
    private String adminDomain;

    public TenantInitializer(@Qualifier("rcmTenantManageService") final TenantManageService tenantManageService) {
        this.tenantManageService = tenantManageService;
    }

    @Override
    public void run(final ApplicationArguments args) throws Exception {
        // List.of rejects null elements, so adminDomain must resolve to a value; the property
        // default supplies one when the key is absent.
        final TenantForm form = TenantForm.builder()
                .alias("defaultTenant")
                .name("기본 테넌트")
                .defaultTenant(true)
                .adminUrls(List.of(adminDomain))
                .build();
        tenantManageService.createTenantIfAbsent(form);
    }
}
