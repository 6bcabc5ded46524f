/*
 * Exercises the tenant custom-option and data export/import routes over HTTP with the admin token,
 * reading each JSON answer with its payload under "data" and any refusal under "error". option()
 * and transfer() build request bodies, and each test posts one and checks the stored fields or the
 * error it gets back. Aliases and file keys come from unique(), and the duplicate test relies on
 * posting the same alias a second time.
 */
package io.lanrara.tenant.management.controller;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Custom options and data export/import records under /tenant, as the admin.
 */
class TenantManagementControllerTest extends TenantTestSupport {

    /**
     * Builds an option body with exactly two values, a=1 and b=2, which is why both the tenant and
     * the system option are expected to come back with two values.
     */
    private Map<String, Object> option(String tenantAlias, String alias) {
        return Map.of("tenantAlias", tenantAlias, "alias", alias, "name", "Option " + alias, "values",
                List.of(Map.of("alias", "a", "name", "A", "value", "1"), Map.of("alias", "b", "name", "B", "value", "2")));
    }

    /**
     * Builds a transfer body for defaultTenant with permission USER_READ on the USER section; the
     * file's asset URL is the key appended to a fixed host, so the key's suffix ".csv" or ".txt"
     * decides whether the CSV check passes.
     */
    private Map<String, Object> transfer(String assetKey) {
        return Map.of("tenantAlias", "defaultTenant", "permission", "USER_READ", "sectionType", "USER",
                "file", Map.of("assetKey", assetKey, "assetUrl", "http://files.local/" + assetKey));
    }

    @Test
    void createsOptionAndSystemOptionAndRefusesDuplicateAliases() {
        String alias = unique("opt");
        // A plain post stores a tenant option: the alias from the body is kept and systemOption
        // comes back false.
        JsonNode option = call(HttpMethod.POST, "/tenant/custom-option", option("defaultTenant", alias), adminToken()).path("data");
        assertThat(option.path("tenantAlias").asText()).isEqualTo("defaultTenant");
        assertThat(option.path("systemOption").asBoolean()).isFalse();
        assertThat(option.path("values")).hasSize(2);

        String systemAlias = unique("sys");
        // The systemOption=true query flag makes the stored option a system one whose tenantAlias
        // is null, even though the body still names defaultTenant.
        JsonNode system = call(HttpMethod.POST, "/tenant/custom-option?systemOption=true", option("defaultTenant", systemAlias), adminToken()).path("data");
        assertThat(system.path("systemOption").asBoolean()).isTrue();
        assertThat(system.path("tenantAlias").isNull()).isTrue();
        assertThat(system.path("values")).hasSize(2);

        // Reposting the alias from the first call answers the duplicated-value message instead of
        // a second option.
        assertThat(call(HttpMethod.POST, "/tenant/custom-option", option("defaultTenant", alias), adminToken()).path("error").path("message").asText())
                .isEqualTo("error.message.field.value.duplicated");
        // The system lookup runs with a null tenant alias and must still find the stored option.
        assertThat(call(HttpMethod.POST, "/tenant/custom-option?systemOption=true", option("defaultTenant", systemAlias), adminToken()).path("error").path("message").asText())
                .isEqualTo("error.message.field.value.duplicated");
    }

    @Test
    void recordsExportAndImportWithTenantAndCreator() {
        JsonNode export = call(HttpMethod.POST, "/tenant/data/export", transfer(unique("export") + ".csv"), adminToken()).path("data");
        JsonNode imported = call(HttpMethod.POST, "/tenant/data/import", transfer(unique("import") + ".csv"), adminToken()).path("data");
        // Export and import answers are checked the same way: a positive id, the body's tenant and
        // a non-empty creator in the audit block.
        for (JsonNode record : List.of(export, imported)) {
            assertThat(record.path("id").asLong()).isPositive();
            assertThat(record.path("tenantAlias").asText()).isEqualTo("defaultTenant");
            assertThat(record.path("audit").path("createdBy").asText()).isNotEmpty();
        }
    }

    @Test
    void refusesTransferWithoutCsvFileOrPermission() {
        // A ".txt" key is refused as FILE_IS_NOT_CSV; matching on the whole answer text finds the
        // error type wherever it sits.
        assertThat(call(HttpMethod.POST, "/tenant/data/import", transfer(unique("import") + ".txt"), adminToken()).toString()).contains("FILE_IS_NOT_CSV");
        // This body has no tenantAlias and no permission, and the export is refused with
        // PERMISSION_REQUIRED even for the admin.
        Map<String, Object> noPermission = Map.of("sectionType", "USER", "file", Map.of("assetKey", "a.csv", "assetUrl", "http://files.local/a.csv"));
        assertThat(call(HttpMethod.POST, "/tenant/data/export", noPermission, adminToken()).toString()).contains("PERMISSION_REQUIRED");
    }
}
