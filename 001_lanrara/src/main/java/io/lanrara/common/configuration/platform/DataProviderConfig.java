/*
 * Copies two settings from the Spring environment into static fields when the context calls
 * setEnvironment, so static code can read them without injection.
 */
package io.lanrara.common.configuration.platform;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Static view of the platform.config.provider settings. The defaults apply until the context sets
 * the environment.
 */
@Component
public class DataProviderConfig implements EnvironmentAware {
    private static SearchProvider searchProvider = SearchProvider.QUERYDSL;
    private static boolean useMongoDB = true;

    @Override
    public void setEnvironment(Environment environment) {
        // The value is trimmed and upper-cased before valueOf, so " hibernate " selects HIBERNATE.
        // Any text naming no constant makes setEnvironment throw IllegalArgumentException.
        searchProvider = SearchProvider.valueOf(environment.getProperty("platform.config.provider.search", SearchProvider.QUERYDSL.name()).trim().toUpperCase());
        useMongoDB = environment.getProperty("platform.config.provider.mongo", Boolean.class, true);
    }

    public static SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public static boolean useMongoDB() {
        return useMongoDB;
    }
}
