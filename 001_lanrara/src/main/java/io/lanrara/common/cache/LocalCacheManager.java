package io.lanrara.common.cache;

import com.github.benmanes.caffeine.jcache.configuration.CaffeineConfiguration;

import java.net.URI;
import java.util.OptionalLong;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.Caching;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;

import org.springframework.stereotype.Component;

/**
 * In-heap caches of this JVM on a JCache manager of their own (not the one of Hibernate's
 * second-level cache). Every instance works on the same manager, so caches are shared by name,
 * also between threads of other context class loaders (such as the web server's).
 */
@Component
public class LocalCacheManager {
    private static final Object lock = new Object();

    private CacheManager getCacheManager() {
        // The provider is taken for this class loader, not the thread's: request threads carry
        // the web server's class loader and would otherwise get a manager of their own.
        ClassLoader classLoader = LocalCacheManager.class.getClassLoader();
        return Caching.getCachingProvider(classLoader).getCacheManager(URI.create("lanrara-local-cache"), classLoader);
    }

    /**
     * Returns null when no cache has this name.
     */
    @SuppressWarnings("unchecked")
    public <K, V> Cache<K, V> getCache(String name) {
        return (Cache<K, V>) getCacheManager().getCache(name);
    }

    /**
     * Entries expire ttlSeconds after they are created, and the cache holds at most maxEntries.
     * A cache that already exists under the name is returned as it is.
     */
    public <K, V> Cache<K, V> createCache(String name, long ttlSeconds, long maxEntries, Class<K> keyType, Class<V> valueType) {
        synchronized (lock) {
            Cache<K, V> cache = getCache(name);
            if (cache != null) {
                return cache;
            }
            CaffeineConfiguration<K, V> configuration = new CaffeineConfiguration<K, V>()
                    .setTypes(keyType, valueType)
                    .setStoreByValue(false)
                    .setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.SECONDS, ttlSeconds)))
                    .setMaximumSize(OptionalLong.of(maxEntries));
            return getCacheManager().createCache(name, configuration);
        }
    }
}
