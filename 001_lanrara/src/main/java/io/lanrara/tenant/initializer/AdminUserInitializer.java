/*
 * Seeds the admin accounts at startup when AdminUserSettings allows it. It creates one visible
 * ROLE_ADMIN account in the "defaultTenant" tenant, then hidden "api" and "job" copies derived
 * from the same form. Every account goes through createAdminUserIfAbsent, so a restart leaves
 * existing accounts alone. This runner comes after the tenant and role initializers, whose lower
 * order values put them first, because the form refers to that tenant alias and role name.
 */
package io.lanrara.tenant.initializer;

import io.lanrara.common.jpa.domain.embedded.Name;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;
import io.lanrara.tenant.security.configuration.AdminUserSettings;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.service.AdminUserManageService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Order value sits after TenantInitializer (HIGHEST_PRECEDENCE) and RoleInitializer (+100), so
 * Spring runs this runner last of the three.
 */
@Order(Ordered.HIGHEST_PRECEDENCE + 200)
@Component
public class AdminUserInitializer implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(AdminUserInitializer.class);

    private final AdminUserSettings config;

    private final AdminUserManageService adminUserManageService;

    /**
     * The qualifier selects the "rcmAdminUserManageService" bean when more than one
     * AdminUserManageService exists.
     */
    public AdminUserInitializer(final AdminUserSettings config, @Qualifier("rcmAdminUserManageService") final AdminUserManageService adminUserManageService) {
        this.config = config;
        this.adminUserManageService = adminUserManageService;
    }

    @Override
    public void run(final ApplicationArguments args) throws Exception {
        if (!AdminUserSettings.isShouldInitialize()) {
            return;
        }
        final AdminUserCreateForm form = new AdminUserCreateForm();
        form.setTenantAlias("defaultTenant");
        form.setLoginName(getLoginName());
        form.setName(new Name("Lanrara", "Admin", "Corp"));
        form.setEmailAddress(AdminUserSettings.getEmailAddress());
        form.setCountryCode(AdminUserSettings.getCountryCode());
        form.setPhoneNumber(AdminUserSettings.getPhoneNumber());
        form.setRole("ROLE_ADMIN");
        // An empty configured password triggers a generated one; otherwise the configured password
        // is used as is.
        final String password = StringUtils.isEmpty(AdminUserSettings.getPassword()) ? createTemporaryPassword() : AdminUserSettings.getPassword();
        form.setPassword(password);
        adminUserManageService.createAdminUserIfAbsent(form);

        // The hidden copies are cloned from the main form, so they keep its tenant, role,
        // password, country code and phone number.
        final AdminUserCreateForm apiForm = copyHiddenCreateForm(form, "api");
        adminUserManageService.createAdminUserIfAbsent(apiForm);

        final AdminUserCreateForm jobForm = copyHiddenCreateForm(form, "job");
        adminUserManageService.createAdminUserIfAbsent(jobForm);
    }

    /**
     * Clones the form, prefixes the email address and login name, puts the prefix in as the first
     * name and marks the copy hidden; with a default login name of "admin", prefix "api" gives the
     * login name "apiadmin".
     */
    private AdminUserCreateForm copyHiddenCreateForm(final AdminUserCreateForm form, final String prefix) {
        final AdminUserCreateForm result = form.clone();
        result.setEmailAddress(prefix + result.getEmailAddress());
        final Name name = form.getName();
        name.setFirstName(prefix);
        result.setName(name);
        result.setLoginName(getLoginName(prefix));
        result.setHidden(true);
        return result;
    }

    private String getLoginName() {
        return getLoginName(null);
    }

    /**
     * A null or empty prefix leaves the configured default login name unchanged, which is how the
     * main admin gets its login; any other prefix is prepended with no separator.
     */
    private String getLoginName(final String prefix) {
        String loginName = AdminUserSettings.getDefaultLoginName();
        if (StringUtils.isNotEmpty(prefix)) {
            loginName = prefix + loginName;
        }
        return loginName;
    }

    /**
     * Makes up to ten attempts (loop values 0 through 9) at a 10-character string from the
     * CHARACTER_SPECIAL set and returns the first one that passes AdminUserSettings.validPassword.
     */
    private String createTemporaryPassword() {
        int loop = 0;
        while(loop++ < 10) {
            final String password = RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER_SPECIAL, 10, false);
            if (AdminUserSettings.validPassword(password)) {
                return password;
            }
        }
        // Reached only when all ten candidates fail validation, in which case whatever password is
        // configured is returned.
        return AdminUserSettings.getPassword();
    }

}
