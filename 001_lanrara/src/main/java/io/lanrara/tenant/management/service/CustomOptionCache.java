package io.lanrara.tenant.management.service;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.tenant.config.TenantCacheRegion;
import io.lanrara.tenant.management.dao.CustomOptionDao;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.domain.CustomOption;

import java.util.ArrayList;
import java.util.List;

import javax.cache.Cache;

/**
 * Per-JVM cache of custom options with their values, keyed by option alias. An alias may be used
 * by several tenants and by a system option, so each entry holds every option with that alias.
 */
public class CustomOptionCache {

    private static final String CACHE_NAME = TenantCacheRegion.CustomOption.DATA;

    private static CustomOptionDao customOptionDao;

    @SuppressWarnings({"rawtypes"})
    private static Cache<String, ArrayList> getCache() {
        return LocalCacheHelper.getCache(String.class, ArrayList.class, CACHE_NAME, TenantCacheRegion.CustomOption.TTL, TenantCacheRegion.CustomOption.MAX_ENTRIES);
    }

    /**
     * Looked up from the application context on first call and kept for all later calls.
     */
    protected static CustomOptionDao getCustomOptionDao() {
        if (customOptionDao == null) {
            customOptionDao = ApplicationContextHolder.getBean(CustomOptionDao.class);
        }
        return customOptionDao;
    }

    /**
     * Reloads the options with this alias and replaces the entry; the entry is dropped when there
     * is none.
     */
    public static void createOrResetCacheItem(String alias) {
        if (alias == null) {
            return;
        }
        List<CustomOption> options = getCustomOptionDao().getRepository().findAllByAlias(alias);
        if (options.isEmpty()) {
            getCache().remove(alias);
            return;
        }
        ArrayList<CustomOptionDTO> dtos = new ArrayList<>();
        for (CustomOption option : options) {
            dtos.add(CustomOptionServiceHelper.build(option, true));
        }
        getCache().put(alias, dtos);
    }

    public static void remove(String... aliases) {
        if (aliases == null) {
            return;
        }
        for (String alias : aliases) {
            if (alias != null) {
                getCache().remove(alias);
            }
        }
    }
}
