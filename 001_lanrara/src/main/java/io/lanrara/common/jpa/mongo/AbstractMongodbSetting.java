package io.lanrara.common.jpa.mongo;

import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.convert.MongoCustomConversions;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * Base of the MongoDB configurations. Boot's Mongo auto-configuration is excluded, so the mapping
 * context is defined here.
 */
public abstract class AbstractMongodbSetting {
    private static final String DEFAULT_HOST = "127.0.0.1";
    private static final int DEFAULT_PORT = 27017;
    private static final String DEFAULT_DATABASE = "tenant";

    /**
     * Fills the defaults; values bound afterwards override them.
     */
    protected MongoProperties setDefaultValues(MongoProperties properties) {
        properties.setHost(DEFAULT_HOST);
        properties.setPort(DEFAULT_PORT);
        properties.setDatabase(DEFAULT_DATABASE);
        return properties;
    }

    protected abstract String getDatabaseName();

    @Bean
    public MongoMappingContext mongoMappingContext() {
        MongoMappingContext context = new MongoMappingContext();
        // Java time and the other store-native types are values, not documents to map.
        context.setSimpleTypeHolder(new MongoCustomConversions(java.util.List.of()).getSimpleTypeHolder());
        return context;
    }
}
