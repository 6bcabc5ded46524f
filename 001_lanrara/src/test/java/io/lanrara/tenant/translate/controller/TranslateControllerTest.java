/*
 * Tests the translation endpoints end to end through the shared test support's call helper, acting
 * with the admin token against the tenant aliased defaultTenant. The create helper posts a
 * translation and returns the parsed reply, whose data field holds the new id on success or whose
 * text carries an error code. The change test subscribes its own Kafka consumer before making any
 * change, then polls the topic after the calls and matches the create, update and delete events by
 * translation name, in order.
 */
package io.lanrara.tenant.translate.controller;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.kafka.core.ConsumerFactory;

/**
 * Translations under /tenant/translate, as the admin, with their messages on "translate-data".
 */
class TranslateControllerTest extends TenantTestSupport {

    /**
     * Used only to build the test's own consumer; createConsumer below overrides just the
     * auto.offset.reset setting.
     */
    @Autowired
    ConsumerFactory<String, String> consumerFactory;

    /**
     * Returns the whole reply rather than the id, so callers can either read data as the new id or
     * search the reply text for an error code.
     */
    private JsonNode create(String localeCode, String name, String value) {
        return call(HttpMethod.POST, "/tenant/translate", Map.of("tenantAlias", "defaultTenant", "localeCode", localeCode,
                "name", name, "value", value), adminToken());
    }

    @Test
    void listsTranslationsOfATenantAndRefusesAnUnknownTenant() {
        // Both locales share this one name, and the test expects the name filter to match exactly
        // the two rows made here, giving totalCount 2.
        String name = unique("list.");
        create("ko", name, "안녕");
        create("en", name, "Hello");
        JsonNode list = call(HttpMethod.GET, "/tenant/translate", Map.of("tenantAlias", "defaultTenant", "name", name), adminToken());
        assertThat(list.path("totalCount").asInt()).isEqualTo(2);
        // The alias from unique is expected to match no tenant, so the reply carries
        // TENANT_NOT_FOUND instead of a list.
        assertThat(call(HttpMethod.GET, "/tenant/translate", Map.of("tenantAlias", unique("none")), adminToken()).toString()).contains("TENANT_NOT_FOUND");
    }

    @Test
    void createsATranslationAndRefusesADuplicate() {
        String name = unique("create.");
        assertThat(create("en", name, "Hello").path("data").asLong()).isPositive();
        // The same locale and name a second time are refused even though the value differs.
        assertThat(create("en", name, "Hi").toString()).contains("ALREADY_EXIST");
    }

    @Test
    void updatesAndDeletesSendingEachChangeToTranslateData() {
        String name = unique("change.");
        Properties earliest = new Properties();
        // A new group has no committed offset, so earliest makes it start at the beginning of the
        // topic and still read events sent before its first poll.
        earliest.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        // A fresh group id per run keeps offsets from earlier runs out of play; try-with-resources
        // closes the consumer at the end.
        try (Consumer<String, String> consumer = consumerFactory.createConsumer(unique("translate-test-"), null, null, earliest)) {
            consumer.subscribe(List.of("translate-data"));
            long id = create("en", name, "Hello").path("data").asLong();
            // The path id wins over the one in the body.
            assertThat(call(HttpMethod.PUT, "/tenant/translate/" + id, Map.of("id", 0, "value", "Hi"), adminToken()).path("data").asBoolean()).isTrue();
            assertThat(call(HttpMethod.DELETE, "/tenant/translate/" + id, null, adminToken()).path("data").asBoolean()).isTrue();
            // The second delete of the same id finds nothing, so the reply holds
            // TRANSLATE_NOT_FOUND.
            assertThat(call(HttpMethod.DELETE, "/tenant/translate/" + id, null, adminToken()).toString()).contains("TRANSLATE_NOT_FOUND");

            List<String> actions = new ArrayList<>();
            // Polls in 500 ms steps for at most 30 seconds and stops once three matching events
            // are in; on timeout the list stays short and the assertion fails.
            long end = System.currentTimeMillis() + 30000;
            while (actions.size() < 3 && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    JsonNode event = readTree(record.value());
                    // The topic can hold events for other translations, so only those with this
                    // test's name are counted.
                    if (name.equals(event.path("name").asText())) {
                        actions.add(event.path("action").asText() + ":" + event.path("value").asText());
                    }
                }
            }
            // Order is checked, and the delete event carries the last value, Hi, not the created
            // Hello.
            assertThat(actions).containsExactly("CREATE:Hello", "UPDATE:Hi", "DELETE:Hi");
        }
    }

    /**
     * Turns the checked parse failure into an unchecked one with the raw JSON as message, so it
     * can be thrown from inside the poll loop.
     */
    private static JsonNode readTree(String json) {
        try {
            return mapper.readTree(json);
        } catch (Exception e) {
            throw new IllegalStateException(json, e);
        }
    }
}
