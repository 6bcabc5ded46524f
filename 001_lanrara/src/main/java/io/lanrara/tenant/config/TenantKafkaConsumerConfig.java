/*
 * Registers a Kafka listener bean for the "api-secure-data" topic. Each JSON message is parsed
 * into a CreateSecuredApiRequest, and its service name and permissions are passed to
 * ApiSecurityServiceHelper.registerPermissionData. The group id is the application name, so each
 * application reads the whole topic as its own group. With auto.offset.reset latest, a new group
 * starts at the newest messages.
 */
package io.lanrara.tenant.config;

import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.service.ApiSecurityServiceHelper;
import io.lanrara.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.annotation.KafkaListener;

@Configuration
public class TenantKafkaConsumerConfig {
    private static final Logger log = LoggerFactory.getLogger(TenantKafkaConsumerConfig.class);


    @Bean
    public Listener tenantChangeEventListener() {
        return new Listener();
    }

    public static class Listener {
        @KafkaListener(
                id = "apiSecureDataListener",
                groupId = "${spring.application.name}",
                properties = {
                        "enable.auto.commit:false",
                        "auto.offset.reset:latest",
                },
                topics = "api-secure-data",
                autoStartup = "true",
                containerFactory = "kafkaListenerContainerFactory"
        )
        public void listenApiSecureData(String message) {
            log.info("EVENTS:: 수신 메시지 : " + message);

            try {
                // Any exception from parsing or registration is printed and swallowed. The method
                // then returns normally, so the container treats the message as handled.
                CreateSecuredApiRequest request = StringUtil.fromJson(message, CreateSecuredApiRequest.class);
                ApiSecurityServiceHelper.registerPermissionData(request.getServiceName(), request.getPermissions());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
