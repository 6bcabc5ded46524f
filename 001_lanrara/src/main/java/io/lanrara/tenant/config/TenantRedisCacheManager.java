/*
 * Builds the tenant Redis cache manager. Every cache stores keys as plain strings and values as
 * JSON with embedded type info, produced by a copy of the application ObjectMapper, with a default
 * TTL of one hour. The TenantCacheRegion names are registered up front, and only TenantUser.TEMP
 * overrides TTL and key prefix. transactionAware() defers cache puts and evictions made inside a
 * Spring transaction until it commits.
 */
package io.lanrara.tenant.config;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Duration;

import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class TenantRedisCacheManager {
    /**
     * Caching annotations that name this cache manager use these Redis caches.
     */
    public static final String CACHE_MANAGER = "rcmTenantRedisCacheManager";

    protected final RedisConnectionFactory redisConnectionFactory;
    protected final ObjectMapper objectMapper;

    public TenantRedisCacheManager(RedisConnectionFactory redisConnectionFactory, ObjectMapper objectMapper) {
        this.redisConnectionFactory = redisConnectionFactory;
        this.objectMapper = objectMapper;
    }

    @Bean(CACHE_MANAGER)
    public CacheManager redisCacheManager() {
        RedisCacheConfiguration redisCacheConfiguration = getDefaultRedisCacheConfiguration();
        // cacheDefaults also covers caches created at runtime under names not listed below. Each
        // listed name gets a fresh configuration with its own ObjectMapper copy.
        return RedisCacheManager.RedisCacheManagerBuilder.fromConnectionFactory(redisConnectionFactory)
                .transactionAware()
                .cacheDefaults(redisCacheConfiguration)
               .withCacheConfiguration(TenantCacheRegion.Tenant.ENTITY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.Tenant.QUERY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.TenantUser.ENTITY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.TenantUser.QUERY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.TenantUser.TEMP, getDefaultRedisCacheConfiguration().entryTtl(Duration.ofSeconds(TenantCacheRegion.TenantUser.TTL)).prefixCacheNameWith(TenantCacheRegion.TenantUser.TEMP))
               .withCacheConfiguration(TenantCacheRegion.AdminSecurity.ENTITY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.AdminSecurity.QUERY, getDefaultRedisCacheConfiguration())
               .withCacheConfiguration(TenantCacheRegion.AdminSecurity.DATA, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomField.ENTITY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomField.DATA, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomField.QUERY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomField.TEMP, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomOption.ENTITY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomOption.DATA, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomOption.QUERY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.CustomOption.TEMP, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.Contract.ENTITY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.Contract.DATA, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.Contract.QUERY, getDefaultRedisCacheConfiguration())
                .withCacheConfiguration(TenantCacheRegion.Contract.TEMP, getDefaultRedisCacheConfiguration())
                .build();
    }

    private RedisCacheConfiguration getDefaultRedisCacheConfiguration() {
        // Works on a copy, so enabling default typing does not change the shared ObjectMapper used
        // elsewhere in the application.
        ObjectMapper objectMapper = this.objectMapper.copy();
        // NON_FINAL with As.PROPERTY writes the class name into each non-final value, which lets
        // the serializer rebuild the concrete type on read. The mapper's own validator limits
        // which types are allowed.
        objectMapper = objectMapper.activateDefaultTyping(objectMapper.getPolymorphicTypeValidator(), ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
        return RedisCacheConfiguration.defaultCacheConfig()
                .serializeKeysWith(RedisSerializationContext.SerializationPair.fromSerializer(new StringRedisSerializer()))
                .serializeValuesWith(RedisSerializationContext.SerializationPair.fromSerializer(new GenericJackson2JsonRedisSerializer(objectMapper)))
                .entryTtl(Duration.ofSeconds(TenantCacheRegion.TTL_HOUR));
    }
}
