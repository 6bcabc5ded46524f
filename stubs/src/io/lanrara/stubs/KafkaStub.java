package io.lanrara.stubs;

import org.springframework.kafka.test.EmbeddedKafkaKraftBroker;

/**
 * Stand-in for the Kafka cluster: one real Kafka broker (KRaft mode, from the Kafka packages on
 * Maven Central) on 127.0.0.1:9092 (system property stub.kafka.port).
 */
public class KafkaStub {
    public static EmbeddedKafkaKraftBroker start() {
        EmbeddedKafkaKraftBroker broker = new EmbeddedKafkaKraftBroker(1, 1,
                "user-data", "translate-data", "api-secure-data");
        broker.brokerProperty("listeners", "EXTERNAL://127.0.0.1:" + Integer.getInteger("stub.kafka.port", 9092) + ",CONTROLLER://127.0.0.1:0");
        broker.afterPropertiesSet();
        return broker;
    }
}
