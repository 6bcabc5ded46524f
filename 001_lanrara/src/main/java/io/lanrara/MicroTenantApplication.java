/*
 * Starts the tenant microservice as a Spring Boot application, and the class only registers as
 * configuration when property platform.config.microservice.tenant is "true". main builds the
 * application with a listener that writes the process id to ./tenant.pid. It then calls
 * PlatformClassTransformHelper.initializeDefaultTransformedClasses, falls back to the "local"
 * profile if none is set, and runs the application. Caching, transactions, async execution,
 * discovery and Feign clients under io.lanrara are enabled, while data source, Liquibase, Mongo,
 * Elasticsearch REST client and default user-details auto-configuration are excluded.
 */
package io.lanrara;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.elasticsearch.ElasticsearchRestClientAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@ConditionalOnProperty(name = "platform.config.microservice.tenant", havingValue = "true")
@Configuration
@EnableCaching
@EnableTransactionManagement
@EnableAsync
@EnableDiscoveryClient
@EnableFeignClients(basePackages = "io.lanrara")
@SpringBootApplication(exclude = {
        DataSourceAutoConfiguration.class
        , UserDetailsServiceAutoConfiguration.class
        , LiquibaseAutoConfiguration.class
        , MongoAutoConfiguration.class
        , MongoDataAutoConfiguration.class
        , ElasticsearchRestClientAutoConfiguration.class
})
public class MicroTenantApplication {
    private static final Logger log = LoggerFactory.getLogger(MicroTenantApplication.class);

    public static void main(String[] args) {
        SpringApplication application = new SpringApplicationBuilder()
                .sources(MicroTenantApplication.class)
                .listeners(new ApplicationPidFileWriter("./tenant.pid"))
                .build();

        // Called after building but before run, so it has finished before any application context
        // is created.
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
        setDefaultProfile(application);
        application.run(args);
    }

    // Adds "local" only when the JVM system property spring.profiles.active is null or empty. For
    // example, -Dspring.profiles.active=prod leaves the profiles untouched, while no such property
    // adds "local". A profile given only through an environment variable or a program argument is
    // not read here, so "local" is still added as an additional profile in that case.
    public static void setDefaultProfile(SpringApplication application) {
        String profile = System.getProperty("spring.profiles.active");
        if (StringUtils.isEmpty(profile)) {
            application.setAdditionalProfiles("local");
        }
    }
}
