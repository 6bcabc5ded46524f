package io.lanrara.common.configuration.kafka;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.core.env.Environment;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Component;

/**
 * Static Kafka sender. Payloads are written as JSON strings. When platform.config.provider.kafka
 * is false, sending only logs the message.
 */
@Component
public class KafkaMessageHelper {
    private static final Logger log = LoggerFactory.getLogger(KafkaMessageHelper.class);

    private static boolean kafkaEnabled = true;
    private static ObjectProvider<KafkaTemplate<String, String>> kafkaTemplate;
    private static ObjectMapper objectMapper;

    public KafkaMessageHelper(Environment environment, ObjectProvider<KafkaTemplate<String, String>> kafkaTemplate, ObjectMapper objectMapper) {
        KafkaMessageHelper.kafkaEnabled = environment.getProperty("platform.config.provider.kafka", Boolean.class, true);
        KafkaMessageHelper.kafkaTemplate = kafkaTemplate;
        KafkaMessageHelper.objectMapper = objectMapper;
    }

    public static boolean isKafkaEnabled() {
        return kafkaEnabled;
    }

    /**
     * Sends the payload as a JSON string. Delivery is asynchronous and its failures are logged by
     * the template; a send that cannot even start, e.g. no broker within max.block.ms, throws
     * KafkaException.
     */
    public static void sendMessageToJson(String topic, Object payload) {
        KafkaTemplate<String, String> template = (kafkaEnabled && kafkaTemplate != null) ? kafkaTemplate.getIfAvailable() : null;
        if (template == null) {
            log.info("Kafka is disabled or not configured, message to {} is not sent: {}", topic, payload);
            return;
        }
        String message;
        try {
            message = objectMapper.writeValueAsString(payload);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot serialize the message to " + topic, e);
        }
        template.send(topic, message);
    }
}
