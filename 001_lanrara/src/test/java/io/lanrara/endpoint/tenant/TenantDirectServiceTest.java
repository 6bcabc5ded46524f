/*
 * Calls TenantClientService methods directly rather than over HTTP. The areas covered are tenant
 * creation with site resolution, alias validation, sign-in, user and role updates, the API key
 * round trip, custom options and data export records. Each test builds its own data under unique()
 * names. The tests rely only on the defaultTenant and the admin account that exist after start-up.
 */
package io.lanrara.endpoint.tenant;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.data.ApiKeyCreateForm;
import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The in-process client as another part of the platform in the same JVM calls it: through the bean
 * "rcmTenantClientService", outside any request.
 */
class TenantDirectServiceTest extends TenantTestSupport {
    @Autowired
    @Qualifier("rcmTenantClientService")
    TenantClientService client;

    @Test
    void tenantIsCreatedFoundAndResolved() {
        String alias = unique("dc");
        // createTenant returns the new tenant's id, which addSite needs next.
        Long id = client.createTenant(TenantForm.builder().alias(alias).name("Direct")
                .adminUrls(List.of(alias + ".admin.com")).build());
        client.addSite(id, new SiteForm().withAlias("shop").withName("Shop").withUrls(List.of(alias + ".shop.com")));

        assertThat(client.findTenantByAlias(alias).getId()).isEqualTo(id);
        // A host matching a site URL resolves to that site's alias.
        assertThat(client.resolveSiteAware(alias + ".shop.com", 80).getSiteAlias()).isEqualTo("shop");
        // The tenant's admin URL resolves to the tenant itself.
        assertThat(client.resolveSiteAware(alias + ".admin.com", 80).getTenantAlias()).isEqualTo(alias);
        // A repeated alias is answered with null, not an exception.
        assertThat(client.createTenant(TenantForm.builder().alias(alias).name("Again").build())).isNull();
        // Id 0 never exists, so the lookup answers null.
        assertThat(client.getTenant(0L)).isNull();
    }

    @Test
    void tenantAliasIsValidated() throws Exception {
        assertThat(client.validateTenant("defaultTenant")).isTrue();
        assertThat(client.validateTenant(unique("none"))).isFalse();
        // Unlike validateTenant, which returns a boolean, validateTenantAlias returns normally for
        // a known alias and throws TenantServiceException for an unknown one.
        TenantHelper.validateTenantAlias("defaultTenant");
        assertThatThrownBy(() -> TenantHelper.validateTenantAlias(unique("none"))).isInstanceOf(TenantServiceException.class);
    }

    @Test
    void adminSignsIn() {
        AuthenticationRequest request = new AuthenticationRequest();
        request.setSiteType("ADMIN");
        request.setLoginName("admin");
        request.setPassword("Lanrara-admin-1");
        request.setTenantAlias("defaultTenant");

        // Signs in with the same credentials that TenantTestSupport uses over HTTP, but receives
        // the token object directly.
        assertThat(client.authorize(request).getAccessToken()).isNotBlank();
    }

    @Test
    void userIsCreatedAndUpdated() {
        AdminUserCreateForm create = new AdminUserCreateForm();
        create.setLoginName(unique("direct"));
        create.setPassword("Direct-pass-1");
        create.setTenantAlias("defaultTenant");
        create.setEmailAddress("old@example.com");
        AdminUserDTO user = client.createUser(create);
        AdminUserUpdateForm update = new AdminUserUpdateForm();
        update.setEmailAddress("new@example.com");

        // The update form carries only the e-mail address, and the returned DTO must show the new
        // value.
        assertThat(client.updateUser(user.getId(), update).getEmailAddress()).isEqualTo("new@example.com");
    }

    @Test
    void roleIsUpdated() {
        RoleCreateForm create = new RoleCreateForm();
        create.setName(unique("ROLE_DIRECT_"));
        RoleDTO role = client.createRole(create);
        RoleUpdateForm update = new RoleUpdateForm();
        // The name is sent again unchanged, so the description is the only field that differs.
        update.setName(role.getName());
        update.setDescription("Updated in-process");

        assertThat(client.updateRole(role.getId(), update).getDescription()).isEqualTo("Updated in-process");
    }

    @Test
    void apiKeyIsResolved() {
        ApiKeyCreateForm create = new ApiKeyCreateForm();
        create.setTenantAlias("defaultTenant");
        create.setName("Direct key");

        // Round trip: the key string that createApiKey issues must resolve back to the tenant it
        // was created for.
        assertThat(client.resolveApiKey(client.createApiKey(create).getApiKey()).getTenantAlias()).isEqualTo("defaultTenant");
    }

    @Test
    void customOptionIsCreated() {
        CustomOptionCreateForm form = new CustomOptionCreateForm();
        form.setTenantAlias("defaultTenant");
        form.setAlias(unique("opt"));
        form.setName("Direct option");

        assertThat(client.createCustomOption(form, false).getAlias()).isEqualTo(form.getAlias());
    }

    @Test
    void exportIsRecorded() {
        AttachAsset file = new AttachAsset();
        file.setAssetKey("exports/users.csv");
        file.setAssetUrl("http://127.0.0.1/exports/users.csv");
        DataExportDTO export = new DataExportDTO();
        // The export refers to an existing asset by key and URL. The test checks only that the
        // record receives an id.
        export.withTenantAlias("defaultTenant").withFile(file).withPermission("ADMIN_USER").withSectionType("ADMIN_USER");

        assertThat(client.createDataExport(export).getId()).isNotNull();
    }
}
