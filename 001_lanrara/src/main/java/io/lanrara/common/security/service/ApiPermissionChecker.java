package io.lanrara.common.security.service;

import io.lanrara.common.cache.LocalCacheHelper;

import java.io.Serializable;

import javax.cache.Cache;

/**
 * Per-user cache of API permission decisions ("API_PERMISSION"), keyed by user id. A user's
 * entry is dropped when the user changes.
 */
public class ApiPermissionChecker {
    public static final String CACHE_NAME = "API_PERMISSION";

    private static Cache<String, Serializable> getCache() {
        return LocalCacheHelper.getCache(String.class, Serializable.class, CACHE_NAME, 1800, 10000);
    }

    public static void evictCache(String userId) {
        if (userId != null) {
            getCache().remove(userId);
        }
    }
}
