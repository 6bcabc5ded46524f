/*
 * Helpers wrap the tenant routes. createTenant and addSite use the admin token, while resolve and
 * alias lookup go without one. Each test creates tenants under unique() aliases, but site aliases
 * such as "shop" repeat across tenants, and only a repeat within one tenant is refused. Most
 * errors arrive as codes inside an answer body. Management calls made without any token get HTTP
 * 401 instead. One test adds default sites to defaultTenant. Another moves the default-tenant flag
 * and then restores it, which the start-up test depends on.
 */
package io.lanrara.tenant.controller;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.web.request.data.SiteAwareDTO;
import io.lanrara.tenant.initializer.TenantInitializer;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

/**
 * Tenants and sites under /tenant: the open resolve and alias routes, the ROLE_ADMIN management
 * routes and the default tenant made at start.
 */
class TenantControllerTest extends TenantTestSupport {
    @Autowired
    TenantInitializer tenantInitializer;

    private long createTenant(String alias, String adminUrl) {
        // The answer's data is the new id. If creation fails, data is missing and asLong gives 0,
        // so later calls land on the unknown-id paths.
        return call(HttpMethod.POST, "/tenant", Map.of("alias", alias, "name", "Tenant " + alias,
                "adminUrls", List.of(adminUrl)), adminToken()).path("data").asLong();
    }

    /**
     * Returns the whole answer, so callers can read either the new site id in data or an error
     * code.
     */
    private JsonNode addSite(long tenantId, String alias, List<String> urls, boolean defaultSite) {
        return call(HttpMethod.POST, "/tenant/" + tenantId + "/site", Map.of("alias", alias, "name", "Site " + alias,
                "urls", urls, "defaultSite", defaultSite), adminToken());
    }

    private JsonNode resolve(String domain, int port) {
        // The host and port are sent separately. The cache check below shows that results are kept
        // per host:port pair.
        return call(HttpMethod.GET, "/tenant/resolve?domain=" + domain + "&port=" + port, null, null).path("data");
    }

    private long defaultTenantId() {
        return call(HttpMethod.GET, "/tenant/alias/defaultTenant", null, null).path("data").path("id").asLong();
    }

    @Test
    void resolvesTenantBySiteUrlThenTenantUrl() {
        String first = unique("rs"), second = unique("rs");
        createTenant(first, first + ".admin.com");
        long secondId = createTenant(second, second + ".admin.com");
        // The URL carries :9090, so it is looked up with port 9090.
        addSite(secondId, "shop", List.of(second + ".shop.com:9090"), false);
        addSite(secondId, "blog", List.of(second + ".blog.com"), false);

        // The admin URL finds the tenant with no site: siteAlias is null.
        assertThat(resolve(first + ".admin.com", 80).toString()).contains(first).contains("\"siteAlias\":null");
        assertThat(resolve(second + ".shop.com", 9090).path("siteAlias").asText()).isEqualTo("shop");
        // A site URL without a port is matched here on port 443.
        assertThat(resolve(second + ".blog.com", 443).path("tenantAlias").asText()).isEqualTo(second);
        // Resolution results are cached in the local "site-aware" cache under the key "host:port".
        // Here that key is second.shop.com:9090.
        assertThat(LocalCacheHelper.getCache(String.class, SiteAwareDTO.class, "site-aware", 2592000, 1000)
                .get(second + ".shop.com:9090").getSiteAlias()).isEqualTo("shop");
    }

    @Test
    void unknownDomainResolvesToTheLastDefaultSite() {
        String site = unique("df");
        // Two URL-less default sites go on defaultTenant. For an unknown domain, the one added
        // later is expected to win.
        addSite(defaultTenantId(), unique("df"), List.of(), true);
        addSite(defaultTenantId(), site, List.of(), true);

        JsonNode resolved = resolve(unique("nowhere") + ".com", 80);

        assertThat(resolved.path("tenantAlias").asText()).isEqualTo("defaultTenant");
        assertThat(resolved.path("siteAlias").asText()).isEqualTo(site);
    }

    @Test
    void findsTenantByAlias() {
        String alias = unique("fa");
        long id = createTenant(alias, alias + ".admin.com");

        assertThat(call(HttpMethod.GET, "/tenant/alias/" + alias, null, null).path("data").path("id").asLong()).isEqualTo(id);
    }

    @Test
    void tenantsAreListedReadUpdatedAndDeleted() {
        String alias = unique("td");
        long id = createTenant(alias, alias + ".admin.com");
        String token = adminToken();

        // pageSize 1000 keeps the new tenant on the first page despite tenants created by other
        // tests.
        assertThat(call(HttpMethod.GET, "/tenant", Map.of("pageSize", 1000), token).path("data").toString()).contains(alias);
        assertThat(call(HttpMethod.GET, "/tenant/" + id, null, token).path("data").path("alias").asText()).isEqualTo(alias);
        // The update replaces the admin URLs, and the new URL resolves to this tenant afterwards.
        assertThat(call(HttpMethod.PUT, "/tenant/" + id, Map.of("alias", alias, "name", "Renamed",
                "adminUrls", List.of(alias + ".new.com")), token).path("data").asBoolean()).isTrue();
        assertThat(call(HttpMethod.GET, "/tenant/" + id, null, token).path("data").path("name").asText()).isEqualTo("Renamed");
        assertThat(resolve(alias + ".new.com", 80).path("tenantAlias").asText()).isEqualTo(alias);
        assertThat(call(HttpMethod.DELETE, "/tenant/" + id, null, token).path("data").asBoolean()).isTrue();
        // Once the tenant is deleted, reading its id answers TENANT_NOT_FOUND.
        assertThat(call(HttpMethod.GET, "/tenant/" + id, null, token).toString()).contains("TENANT_NOT_FOUND");
    }

    @Test
    void duplicateAliasOrUrlAndUnknownIdAnswerErrors() {
        String alias = unique("du");
        createTenant(alias, alias + ".admin.com");
        String token = adminToken();

        assertThat(call(HttpMethod.POST, "/tenant", Map.of("alias", alias, "name", "Again"), token).toString())
                .contains("DUPLICATED_TENANT_ALIAS");
        // A fresh alias with an admin URL already taken fails on the URL alone.
        assertThat(call(HttpMethod.POST, "/tenant", Map.of("alias", unique("du"), "name", "Same url",
                "adminUrls", List.of(alias + ".admin.com")), token).toString()).contains("DUPLICATED_URL");
        // Id 0 never exists, so both update and delete report TENANT_NOT_FOUND.
        assertThat(call(HttpMethod.PUT, "/tenant/0", Map.of("alias", alias, "name", "None"), token).toString())
                .contains("TENANT_NOT_FOUND");
        assertThat(call(HttpMethod.DELETE, "/tenant/0", null, token).toString()).contains("TENANT_NOT_FOUND");
    }

    @Test
    void promotingATenantMovesTheDefaultAlsoWhenNoneIsDefault() {
        String alias = unique("pd");
        long id = createTenant(alias, alias + ".admin.com");
        long defaultId = defaultTenantId();
        String token = adminToken();

        // Promoting this tenant clears the flag on defaultTenant, as the next assertion checks.
        call(HttpMethod.PUT, "/tenant/" + id, Map.of("alias", alias, "name", "Promoted", "defaultTenant", true), token);
        assertThat(call(HttpMethod.GET, "/tenant/" + defaultId, null, token).path("data").path("defaultTenant").asBoolean()).isFalse();
        // Deleting the promoted tenant leaves no tenant flagged as default.
        call(HttpMethod.DELETE, "/tenant/" + id, null, token);

        // Promoting works even when no tenant holds the flag. It also puts defaultTenant back as
        // the default for the other tests.
        assertThat(call(HttpMethod.PUT, "/tenant/" + defaultId, Map.of("alias", "defaultTenant", "name", "Default tenant",
                "defaultTenant", true), token).path("data").asBoolean()).isTrue();
        assertThat(call(HttpMethod.GET, "/tenant/" + defaultId, null, token).path("data").path("defaultTenant").asBoolean()).isTrue();
    }

    @Test
    void sitesAreAddedListedReadUpdatedAndDeleted() {
        String alias = unique("st");
        long tenantId = createTenant(alias, alias + ".admin.com");
        String token = adminToken();
        // first is a default site with a URL. second is not default and has no URL.
        long first = addSite(tenantId, "first", List.of(alias + ".first.com"), true).path("data").asLong();
        long second = addSite(tenantId, "second", List.of(), false).path("data").asLong();

        // The defaultSite filter spans tenants, so only default sites appear and "second" is
        // absent.
        JsonNode defaults = call(HttpMethod.GET, "/tenant/sites", Map.of("defaultSite", true, "pageSize", 1000), token);
        assertThat(defaults.path("data").findValuesAsText("alias")).doesNotContain("second");
        assertThat(defaults.toString()).contains(alias + ".first.com");
        // Reading a site uses the tenant alias in the path, while update and delete use the tenant
        // id.
        assertThat(call(HttpMethod.GET, "/tenant/" + alias + "/site/" + second, null, token).path("data").path("alias").asText())
                .isEqualTo("second");
        assertThat(call(HttpMethod.PUT, "/tenant/" + tenantId + "/site/" + second, Map.of("alias", "second", "name", "Second",
                "defaultSite", true, "urls", List.of(alias + ".second.com")), token).path("data").asBoolean()).isTrue();
        assertThat(resolve(alias + ".second.com", 80).path("siteAlias").asText()).isEqualTo("second");
        // Making second the default cleared the flag on first, leaving one default site in this
        // tenant.
        assertThat(call(HttpMethod.GET, "/tenant/" + alias + "/site/" + first, null, token).path("data").path("defaultSite").asBoolean()).isFalse();
        assertThat(call(HttpMethod.DELETE, "/tenant/" + tenantId + "/site/" + first, null, token).path("data").asBoolean()).isTrue();
        assertThat(call(HttpMethod.GET, "/tenant/" + alias + "/site/" + first, null, token).toString()).contains("SITE_NOT_FOUND");
    }

    @Test
    void siteErrorsAnswerInsideResponseData() {
        String alias = unique("se");
        long tenantId = createTenant(alias, alias + ".admin.com");
        String token = adminToken();
        addSite(tenantId, "shop", List.of(alias + ".shop.com"), false);

        // The same site alias within one tenant is refused.
        assertThat(addSite(tenantId, "shop", List.of(), false).toString()).contains("DUPLICATED_SITE_ALIAS");
        // A URL already held by another site is refused.
        assertThat(addSite(tenantId, "other", List.of(alias + ".shop.com"), false).toString()).contains("DUPLICATED_URL");
        // For an unknown site id, update reports SITE_NOT_MATCH while delete reports
        // SITE_NOT_FOUND.
        assertThat(call(HttpMethod.PUT, "/tenant/" + tenantId + "/site/0", Map.of("alias", "shop", "name", "None"), token)
                .toString()).contains("SITE_NOT_MATCH");
        assertThat(call(HttpMethod.DELETE, "/tenant/" + tenantId + "/site/0", null, token).toString()).contains("SITE_NOT_FOUND");
    }

    @Test
    void adminRoutesRefuseWithoutToken() {
        // Sent through rest directly, with no Authorization header. The refusal comes as HTTP 401,
        // not as an error inside the body.
        assertThat(rest.exchange("/tenant", HttpMethod.POST, new HttpEntity<>(Map.of("alias", unique("no"), "name", "No token")),
                String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(rest.exchange("/tenant/sites", HttpMethod.GET, new HttpEntity<>(Map.of()), String.class).getStatusCode())
                .isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void defaultTenantIsMadeOnceWithTheAdminUrl() throws Exception {
        // Running the initializer again must not add a second default tenant.
        tenantInitializer.run(null);

        JsonNode defaults = call(HttpMethod.GET, "/tenant", Map.of("defaultTenant", true), adminToken());
        assertThat(defaults.path("data").findValuesAsText("alias")).containsExactly("defaultTenant");
        // localhost on port 8280 resolves to the default tenant.
        assertThat(resolve("localhost", 8280).path("tenantAlias").asText()).isEqualTo("defaultTenant");
    }
}
