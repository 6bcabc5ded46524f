package io.lanrara.common.i18n.service;

import io.lanrara.common.cache.LocalCacheHelper;

import javax.cache.Cache;

/**
 * Per-JVM cache of translated values, keyed by tenant alias, locale code and message name.
 */
public class TranslateCacheHelper {

    private static final String CACHE_NAME = "translate-data";

    private static final long TTL = 24 * 3600;

    private static final long MAX_ENTRIES = 10000;

    private static Cache<String, String> getCache() {
        return LocalCacheHelper.getCache(String.class, String.class, CACHE_NAME, TTL, MAX_ENTRIES);
    }

    private static String getCacheKey(String tenantAlias, String localeCode, String name) {
        return tenantAlias + ":" + localeCode + ":" + name;
    }

    /**
     * Drops the cached value of one translation.
     */
    public static void removeCacheData(String tenantAlias, String localeCode, String name) {
        getCache().remove(getCacheKey(tenantAlias, localeCode, name));
    }
}
