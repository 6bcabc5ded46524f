/*
 * Manages admin users through the /tenant/user routes with the admin token. It covers search with
 * both the database and the HIBERNATE search provider, create, read, update and delete, error
 * answers, IP and role links, profile removal, the Kafka user-data message sent on an update,
 * sessions ending on delete or deactivation, and an in-process update through TenantClientService.
 * createUser, user, change and search wrap the inherited call() helper. The search-provider test
 * changes DataProviderConfig's environment and puts the real one back in a finally block so later
 * tests see the normal provider.
 */
package io.lanrara.tenant.security.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.endpoint.tenant.TenantClientService;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.service.AdminSecurityService;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.mock.env.MockEnvironment;

/**
 * Admin user management through its routes, and the user-change events.
 */
class AdminUserControllerTest extends TenantTestSupport {
    /**
     * Creation password for every user here; the update test shows it stops working once the
     * password changes.
     */
    private static final String PASSWORD = "Lanrara-user-1";

    @Autowired
    Environment environment;

    @Autowired
    AdminSecurityService adminSecurityService;

    /**
     * The qualified client service is called in-process, not over HTTP, in
     * theInProcessUpdateUsesTheGivenId.
     */
    @Autowired
    @Qualifier("rcmTenantClientService")
    TenantClientService tenantClientService;

    /**
     * Creates a user in defaultTenant with an e-mail derived from the login name and returns the
     * data node, from which tests take the id.
     */
    private JsonNode createUser(String loginName) {
        return call(HttpMethod.POST, "/tenant/user", Map.of("loginName", loginName, "password", PASSWORD, "tenantAlias", "defaultTenant",
                "emailAddress", loginName + "@example.com", "name", Map.of("firstName", loginName), "phoneNumber", "01012345678"), adminToken()).path("data");
    }

    private JsonNode user(String id) {
        return call(HttpMethod.GET, "/tenant/user/" + id, null, adminToken());
    }

    /**
     * Sends the given method to a subpath of /tenant/user with no body, as the admin, and returns
     * the whole answer.
     */
    private JsonNode change(HttpMethod method, String path) {
        return call(method, "/tenant/user/" + path, null, adminToken());
    }

    /**
     * Collects every loginName field anywhere under data, so containsExactly proves the search
     * found only the named user.
     */
    private List<String> search(String loginName) {
        return call(HttpMethod.GET, "/tenant/user", Map.of("loginName", loginName), adminToken()).path("data").findValuesAsText("loginName");
    }

    /**
     * Always sets the bearer header, so a null token is not expected here; it returns the numeric
     * status.
     */
    private int status(String path, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getStatusCode().value();
    }

    @Test
    void usersAreSearchedInTheDatabase() {
        String name = unique("search-");
        createUser(name);
        createUser(unique("other-"));
        assertThat(search(name)).containsExactly(name);
    }

    @Test
    void usersAreSearchedInTheIndexWithTheHibernateProvider() {
        String name = unique("indexed-");
        createUser(name);
        createUser(unique("other-"));
        // Setting an environment on a new DataProviderConfig switches the provider the search
        // route uses, as the assertion depends on; the finally block restores the injected
        // Environment whether or not the assertion passes.
        DataProviderConfig config = new DataProviderConfig();
        config.setEnvironment(new MockEnvironment().withProperty("platform.config.provider.search", "HIBERNATE"));
        try {
            assertThat(search(name)).containsExactly(name);
        } finally {
            config.setEnvironment(environment);
        }
    }

    @Test
    void usersAreCreatedReadUpdatedAndDeleted() {
        String name = unique("crud-");
        String id = createUser(name).path("id").asText();
        assertThat(user(id).path("data").path("loginName").asText()).isEqualTo(name);

        // One update changes the password, a mixed-case e-mail and an attribute given as a
        // name/value map.
        JsonNode updated = call(HttpMethod.PUT, "/tenant/user/" + id, Map.of("password", "Lanrara-user-2", "emailAddress", name + "@EXAMPLE.org",
                "attributes", Map.of("dept", Map.of("name", "dept", "value", "sales"))), adminToken()).path("data");
        // The e-mail comes back lower-cased, and the attribute is answered as its plain value
        // "sales".
        assertThat(updated.path("emailAddress").asText()).isEqualTo(name + "@example.org");
        assertThat(updated.path("attributes").path("dept").asText()).isEqualTo("sales");
        // signIn answers null for the old password and a token for the new one, so the password
        // change took effect.
        assertThat(signIn(name, PASSWORD)).isNull();
        assertThat(signIn(name, "Lanrara-user-2")).isNotNull();

        // Deletion answers true, and a later read of the same id answers USER_NOT_FOUND.
        assertThat(change(HttpMethod.DELETE, id).path("data").asBoolean()).isTrue();
        assertThat(user(id).toString()).contains("USER_NOT_FOUND");
    }

    @Test
    void unknownIdsBadValuesAndTakenAddressesAnswerErrors() {
        String id = createUser(unique("err-")).path("id").asText();
        String other = unique("taken-");
        createUser(other);
        // An unknown id on read or update answers USER_NOT_FOUND; an octet of 300 is
        // INVALID_IP_ADDRESS; role 999999 is ROLE_IS_NOT_EXIST; another user's e-mail is
        // DUPLICATED_EMAILADDRESS; a short password names the password property.
        assertThat(user("no-such-id").toString()).contains("USER_NOT_FOUND");
        assertThat(call(HttpMethod.PUT, "/tenant/user/no-such-id", Map.of(), adminToken()).toString()).contains("USER_NOT_FOUND");
        assertThat(change(HttpMethod.POST, id + "/ip/10.0.0.300").toString()).contains("INVALID_IP_ADDRESS");
        assertThat(change(HttpMethod.POST, id + "/role/999999").toString()).contains("ROLE_IS_NOT_EXIST");
        assertThat(call(HttpMethod.PUT, "/tenant/user/" + id, Map.of("emailAddress", other + "@example.com"), adminToken()).toString()).contains("DUPLICATED_EMAILADDRESS");
        assertThat(call(HttpMethod.PUT, "/tenant/user/" + id, Map.of("password", "short"), adminToken()).path("error").path("propertyName").asText()).isEqualTo("password");
    }

    @Test
    void ipAddressesAreAllowedOnceAndRemoved() {
        String id = createUser(unique("ip-")).path("id").asText();
        change(HttpMethod.POST, id + "/ip/10.1.2.3");
        change(HttpMethod.POST, id + "/ip/10.1.2.3");
        change(HttpMethod.POST, id + "/ip/10.1.2.4");
        assertThat(user(id).path("data").path("ipRestrictions").toString()).isEqualTo("[\"10.1.2.3\",\"10.1.2.4\"]");
        assertThat(change(HttpMethod.DELETE, id + "/ip/10.1.2.3").path("data").asBoolean()).isTrue();
        assertThat(user(id).path("data").path("ipRestrictions").toString()).isEqualTo("[\"10.1.2.4\"]");
    }

    @Test
    void rolesAreGivenOnceAndTakenAway() {
        String id = createUser(unique("role-")).path("id").asText();
        Long roleId = adminSecurityService.findRole("ROLE_USER").getId();
        // A second grant of the same role still answers true but leaves a single role id; after
        // removal the list is empty.
        change(HttpMethod.POST, id + "/role/" + roleId);
        assertThat(change(HttpMethod.POST, id + "/role/" + roleId).path("data").asBoolean()).isTrue();
        assertThat(user(id).path("data").path("roleIds").toString()).isEqualTo("[" + roleId + "]");
        assertThat(change(HttpMethod.DELETE, id + "/role/" + roleId).path("data").asBoolean()).isTrue();
        assertThat(user(id).path("data").path("roleIds")).isEmpty();
    }

    @Test
    void aProfileIsRemoved() {
        String id = createUser(unique("profile-")).path("id").asText();
        // A profile set through the update answers its asset URL as profileUrl, and removing it
        // makes profileUrl null.
        call(HttpMethod.PUT, "/tenant/user/" + id, Map.of("profile", Map.of("assetKey", "key", "assetUrl", "http://cdn/p.png")), adminToken());
        assertThat(user(id).path("data").path("profileUrl").asText()).isEqualTo("http://cdn/p.png");
        assertThat(change(HttpMethod.DELETE, id + "/profile").path("data").asBoolean()).isTrue();
        assertThat(user(id).path("data").path("profileUrl").isNull()).isTrue();
    }

    @Test
    void anUpdateSendsOneUserDataMessage() {
        String id = createUser(unique("event-")).path("id").asText();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(Map.of(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, "127.0.0.1:9092",
                ConsumerConfig.GROUP_ID_CONFIG, unique("user-data-test-"), ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest",
                ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class, ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class))) {
            consumer.subscribe(List.of("user-data"));
            // The e-mail check queries the database, which flushes the new password before the
            // commit flushes the e-mail: two updates of the user in one transaction.
            call(HttpMethod.PUT, "/tenant/user/" + id, Map.of("password", "Lanrara-user-2", "emailAddress", id + "@example.org"), adminToken());
            List<String> messages = new ArrayList<>();
            // Waits up to 60 seconds for the first matching record, then polls 3 more seconds so
            // any second message for the same update would also be caught before hasSize(1) is
            // checked.
            await().atMost(Duration.ofSeconds(60)).pollInSameThread().until(() -> {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofSeconds(1))) {
                    if (record.value().contains(id)) {
                        messages.add(record.value());
                    }
                }
                return !messages.isEmpty();
            });
            consumer.poll(Duration.ofSeconds(3)).forEach(record -> {
                if (record.value().contains(id)) {
                    messages.add(record.value());
                }
            });
            assertThat(messages).hasSize(1);
            // The single message is an UPDATE from the ADMIN site and carries the new e-mail.
            assertThat(messages.get(0)).contains("\"action\":\"UPDATE\"", "\"siteType\":\"ADMIN\"", id + "@example.org");
        }
    }

    @Test
    void deletingOrDeactivatingAUserEndsItsSessions() {
        String deleted = unique("gone-"), inactive = unique("off-");
        String deletedId = createUser(deleted).path("id").asText(), inactiveId = createUser(inactive).path("id").asText();
        String deletedToken = signIn(deleted, PASSWORD), inactiveToken = signIn(inactive, PASSWORD);
        // A @Secured route refuses a live session without the role (403) and an ended one (401).
        assertThat(status("/tenant/1", inactiveToken)).isEqualTo(403);
        // After one user is deleted and the other deactivated, both old tokens get 401, yet the
        // admin can still read the deactivated user, so deactivation keeps the record.
        change(HttpMethod.DELETE, deletedId);
        call(HttpMethod.PUT, "/tenant/user/" + inactiveId, Map.of("active", false), adminToken());
        assertThat(status("/tenant/1", deletedToken)).isEqualTo(401);
        assertThat(status("/tenant/1", inactiveToken)).isEqualTo(401);
        assertThat(status("/tenant/user/" + inactiveId, adminToken())).isEqualTo(200);
    }

    @Test
    void theInProcessUpdateUsesTheGivenId() {
        String id = createUser(unique("direct-")).path("id").asText();
        // A form with only a phone number is applied to the id passed alongside it, and the
        // returned user carries the new number.
        AdminUserUpdateForm form = new AdminUserUpdateForm();
        form.setPhoneNumber("01077776666");
        assertThat(tenantClientService.updateUser(id, form).getPhoneNumber()).isEqualTo("01077776666");
    }
}
