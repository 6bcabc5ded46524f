package io.lanrara.common.cache;

import javax.cache.Cache;

/**
 * Static access to the local caches, for code outside Spring injection.
 */
public class LocalCacheHelper {
    private static final LocalCacheManager cacheManager = new LocalCacheManager();

    /**
     * Returns the cache with this name, creating it with the given limits when it does not exist.
     */
    public static <K, V> Cache<K, V> getCache(Class<K> keyType, Class<V> valueType, String name, long ttlSeconds, long maxEntries) {
        return cacheManager.createCache(name, ttlSeconds, maxEntries, keyType, valueType);
    }
}
