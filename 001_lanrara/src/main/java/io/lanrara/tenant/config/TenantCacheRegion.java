/*
 * Defines the cache region names and sizing constants for tenant data. Each nested class groups
 * the region names for one kind of data (entity, query, data, temp) with an entry cap and a
 * time-to-live in seconds. TenantRedisCacheManager registers a Redis cache under each of these
 * strings, so they are the live cache names, and renaming one moves entries to a different cache.
 * The two top-level values feed every nested cap and TTL.
 */
package io.lanrara.tenant.config;

public class TenantCacheRegion {
    /**
     * Seconds, so 3600 is one hour. Every nested TTL is a multiple of it, and
     * TenantRedisCacheManager reads these values through Duration.ofSeconds.
     */
    public static final int TTL_HOUR = 3600;
    /**
     * Every nested MAX_ENTRIES copies this value, so changing it here changes all of them at once.
     */
    public static final int MAX_ENTRIES = 10000;

    /* ----------------------------------------------------
     * Tenant
     * ---------------------------------------------------*/
    public static class Tenant {
        public static final String ENTITY = "tenant-entity";

        /**
         * Query의 결과를 cache
         */
        public static final String QUERY = "tenant-query";

        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        /**
         * 24 * 3600 = 86400 seconds, one day.
         */
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }

    /* ----------------------------------------------------
     * TenantUser
     * ---------------------------------------------------*/
    public static class TenantUser {
        public static final String ENTITY = "tenantUser-entity";
        public static final String QUERY = "tenantUser-query";
        /**
         * Only this TEMP region gets its own TTL and key prefix in TenantRedisCacheManager. The
         * other TEMP names fall back to the one-hour default there.
         */
        public static final String TEMP = "tenantUser-temp";
        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        /**
         * 86400 seconds. TenantRedisCacheManager applies this value to entries in the
         * TenantUser.TEMP cache.
         */
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }

    public static class TenantApiKey {
        public static final String ENTITY = "tenantApiKey-entity";
        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        /**
         * 24 * 30 * 3600 = 2,592,000 seconds, thirty days, which is well within int range.
         */
        public static final int TTL = 24 * 30 * TenantCacheRegion.TTL_HOUR;
    }

    /* ----------------------------------------------------
     * AdminSecurity
     * ---------------------------------------------------*/
    public static class AdminSecurity {
        public static final String ENTITY = "adminSecurity-entity";
        public static final String DATA = "adminSecurity-data";
        public static final String QUERY = "adminSecurity-query";
        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }

    /* ----------------------------------------------------
     * customField
     * ---------------------------------------------------*/
    public static class CustomField {
        public static final String ENTITY = "customField-entity";
        public static final String DATA = "customField-data";
        public static final String QUERY = "customField-query";
        public static final String TEMP = "customField-temp";

        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        /**
         * 86400 seconds. The same one-day value as most other nested TTL constants.
         */
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }

    /* ----------------------------------------------------
     * customOption
     * ---------------------------------------------------*/
    public static class CustomOption {
        public static final String ENTITY = "customOption-entity";
        public static final String DATA = "customOption-data";
        public static final String QUERY = "customOption-query";
        public static final String TEMP = "customOption-temp";

        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }

    /* ----------------------------------------------------
     * contract
     * ---------------------------------------------------*/
    public static class Contract {
        public static final String ENTITY = "contract-entity";
        public static final String DATA = "contract-data";
        public static final String QUERY = "contract-query";
        public static final String TEMP = "contract-temp";

        public static final int MAX_ENTRIES = TenantCacheRegion.MAX_ENTRIES;
        public static final int TTL = 24 * TenantCacheRegion.TTL_HOUR;
    }
}
