/*
 * Covers API keys, API roles and the secured-API registry through their routes, plus the Kafka
 * listener on api-secure-data. Keys are created with createKey() and resolved by resolve(), which
 * sends the key in an "apiKey" header instead of a bearer token and parses the raw body itself.
 * permissions() returns the registered permission list as JSON text for contains checks. The
 * listener test first waits for the listener's partition assignment, then resends the valid
 * message until the registry shows it.
 */
package io.lanrara.tenant.security.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import io.lanrara.TenantTestSupport;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.kafka.config.KafkaListenerEndpointRegistry;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.utils.ContainerTestUtils;

/**
 * API keys, API roles and the secured-API registry through their routes, and the api-secure-data
 * listener.
 */
class ApiSecurityControllerTest extends TenantTestSupport {
    /**
     * Gives access to the apiSecureDataListener container so the test can wait for its partition
     * assignment.
     */
    @Autowired
    KafkaListenerEndpointRegistry registry;

    /**
     * Sends raw string payloads to api-secure-data, including the malformed one.
     */
    @Autowired
    KafkaTemplate<String, String> kafkaTemplate;

    /**
     * Uses rest.exchange directly because the key goes in an "apiKey" header with no bearer token;
     * the body is parsed with mapper.
     */
    private JsonNode resolve(String apiKey) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.set("apiKey", apiKey);
        return mapper.readTree(rest.exchange("/tenant/apikey/resolve", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
    }

    private JsonNode createKey(String siteAlias, List<String> roles) {
        return call(HttpMethod.POST, "/tenant/apikey", Map.of("tenantAlias", "defaultTenant", "siteAlias", siteAlias, "roles", roles), adminToken());
    }

    private String permissions() {
        return call(HttpMethod.GET, "/tenant/api/permission", null, adminToken()).path("data").path("permissions").toString();
    }

    @Test
    void apiKeysAreCreatedResolvedSearchedUpdatedAndDeleted() throws Exception {
        String siteA = unique("siteA-"), siteB = unique("siteB-");
        // Two keys with no roles on different sites; each resolves to its own site alias.
        JsonNode a = createKey(siteA, List.of()).path("data"), b = createKey(siteB, List.of()).path("data");
        assertThat(resolve(a.path("apiKey").asText()).path("data").path("siteAlias").asText()).isEqualTo(siteA);
        assertThat(resolve(b.path("apiKey").asText()).path("data").path("siteAlias").asText()).isEqualTo(siteB);

        // Searching by siteB finds exactly one key, b.
        JsonNode found = call(HttpMethod.GET, "/tenant/apikey", Map.of("siteAlias", siteB), adminToken()).path("data");
        assertThat(found).hasSize(1);
        assertThat(found.get(0).path("apiKey").asText()).isEqualTo(b.path("apiKey").asText());
        assertThat(call(HttpMethod.GET, "/tenant/apikey/" + a.path("id").asText(), null, adminToken()).path("data").path("siteAlias").asText()).isEqualTo(siteA);
        // Update and delete address a key by its apiKey value, while the single read uses its
        // numeric id.
        call(HttpMethod.PUT, "/tenant/apikey/" + a.path("apiKey").asText(), Map.of("name", "renamed"), adminToken());
        assertThat(call(HttpMethod.GET, "/tenant/apikey/" + a.path("id").asText(), null, adminToken()).path("data").path("name").asText()).isEqualTo("renamed");

        // After b is deleted it resolves as API_KEY_NOT_FOUND, while a still resolves with
        // defaultTenant.
        assertThat(call(HttpMethod.DELETE, "/tenant/apikey/" + b.path("apiKey").asText(), null, adminToken()).path("data").asBoolean()).isTrue();
        assertThat(resolve(b.path("apiKey").asText()).toString()).contains("API_KEY_NOT_FOUND");
        assertThat(resolve(a.path("apiKey").asText()).path("data").path("tenantAlias").asText()).isEqualTo("defaultTenant");
    }

    @Test
    void apiKeysAreRefusedWhenInactiveOrGivenUnknownRolesOrCalledWithoutToken() throws Exception {
        // A key naming a role that does not exist is refused at creation as API_ROLE_NOT_FOUND.
        assertThat(createKey(unique("site-"), List.of(unique("NO_ROLE_"))).toString()).contains("API_ROLE_NOT_FOUND");
        String key = createKey(unique("site-"), List.of()).path("data").path("apiKey").asText();
        // A deactivated key resolves as not found, and the key's permission route without a token
        // answers 401.
        call(HttpMethod.PUT, "/tenant/apikey/" + key, Map.of("active", false), adminToken());
        assertThat(resolve(key).toString()).contains("API_KEY_NOT_FOUND");
        assertThat(rest.getForEntity("/tenant/apikey/" + key + "/permission", String.class).getStatusCode().value()).isEqualTo(401);
    }

    @Test
    void apiRolesAreCreatedListedAndFoundOnce() {
        String read = unique("API_READ_"), write = unique("API_WRITE_");
        // One role without a description and one with; both appear in the list, and reading by
        // role name returns the description.
        call(HttpMethod.POST, "/tenant/api/role", Map.of("role", read), adminToken());
        call(HttpMethod.POST, "/tenant/api/role", Map.of("role", write, "description", "write"), adminToken());
        assertThat(call(HttpMethod.GET, "/tenant/api/role", null, adminToken()).path("data").findValuesAsText("role")).contains(read, write);
        assertThat(call(HttpMethod.GET, "/tenant/api/role/" + write, null, adminToken()).path("data").path("description").asText()).isEqualTo("write");
        // Creating a role that exists answers DUPLICATED_API_ROLE; reading an unknown name answers
        // API_ROLE_NOT_FOUND.
        assertThat(call(HttpMethod.POST, "/tenant/api/role", Map.of("role", read), adminToken()).toString()).contains("DUPLICATED_API_ROLE");
        assertThat(call(HttpMethod.GET, "/tenant/api/role/" + unique("NONE_"), null, adminToken()).toString()).contains("API_ROLE_NOT_FOUND");
    }

    @Test
    void securedApisOfAServiceAreReplacedOnRegistrationAndGrantedThroughKeyRoles() {
        String service = unique("svc-"), role = unique("API_USE_");
        call(HttpMethod.POST, "/tenant/api/role", Map.of("role", role), adminToken());
        // The second registration for the same service name replaces the first, so "/old" is gone
        // and only the new path remains.
        call(HttpMethod.POST, "/tenant/api/permission", Map.of("serviceName", service,
                "permissions", List.of(Map.of("method", "GET", "path", "/old", "role", role))), adminToken());
        call(HttpMethod.POST, "/tenant/api/permission", Map.of("serviceName", service,
                "permissions", List.of(Map.of("method", "GET", "path", "/" + service, "role", role))), adminToken());
        assertThat(permissions()).contains("/" + service).doesNotContain("/old");

        // A key holding the role lists exactly the one path registered for it.
        String key = createKey(unique("site-"), List.of(role)).path("data").path("apiKey").asText();
        assertThat(call(HttpMethod.GET, "/tenant/apikey/" + key + "/permission", null, adminToken()).path("data").path("permissions").findValuesAsText("path")).containsExactly("/" + service);
    }

    @Test
    void apiSecureDataMessagesRegisterSecuredApisAfterAMalformedOne() throws Exception {
        // Blocks until the listener container holds one assigned partition, so sends are not made
        // before it can consume.
        ContainerTestUtils.waitForAssignment(registry.getListenerContainer("apiSecureDataListener"), 1);
        String service = unique("svc-");
        String message = mapper.writeValueAsString(Map.of("serviceName", service,
                "permissions", List.of(Map.of("method", "POST", "path", "/" + service, "role", "API_ANY"))));
        // The malformed payload is sent first and confirmed with get(); the valid message
        // registering afterwards shows a bad record does not stop the listener.
        kafkaTemplate.send("api-secure-data", "not json {").get();
        // Resent until seen: with auto.offset.reset latest, a message sent while the new group's
        // position is still being set may be skipped.
        await().atMost(Duration.ofSeconds(60)).pollInterval(Duration.ofSeconds(2)).untilAsserted(() -> {
            // Each check resends the valid message, every 2 seconds for up to 60, until the
            // registry lists the path.
            kafkaTemplate.send("api-secure-data", message);
            assertThat(permissions()).contains("/" + service);
        });
    }
}
