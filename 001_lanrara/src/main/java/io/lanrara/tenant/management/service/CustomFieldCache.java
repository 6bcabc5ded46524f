package io.lanrara.tenant.management.service;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.tenant.config.TenantCacheRegion;
import io.lanrara.tenant.management.data.CustomFieldDTO;
import io.lanrara.tenant.management.domain.CustomField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cache.Cache;

/**
 * Per-JVM cache of the custom fields of each entity class, as DTOs, keyed by the target entity
 * class name. An empty list is a valid entry: the class has no custom fields.
 */
public class CustomFieldCache {

    private static final String CACHE_NAME = TenantCacheRegion.CustomField.DATA;

    @SuppressWarnings({"rawtypes"})
    private static Cache<String, ArrayList> getCache() {
        return LocalCacheHelper.getCache(String.class, ArrayList.class, CACHE_NAME, TenantCacheRegion.CustomField.TTL, TenantCacheRegion.CustomField.MAX_ENTRIES);
    }

    /**
     * The cached fields of the class, or null when the class is not cached.
     */
    @SuppressWarnings("unchecked")
    public static List<CustomFieldDTO> getCacheData(String className) {
        if (className == null) {
            return null;
        }
        return getCache().get(className);
    }

    /**
     * Adds the fields to the entries of their classes. A cached field with the same property name
     * is replaced.
     */
    public static void add(CustomField... fields) {
        if (fields == null) {
            return;
        }
        Map<String, List<CustomField>> byClass = new LinkedHashMap<>();
        for (CustomField field : fields) {
            if (field != null && field.getTargetEntityClass() != null) {
                byClass.computeIfAbsent(field.getTargetEntityClass(), key -> new ArrayList<>()).add(field);
            }
        }
        for (Map.Entry<String, List<CustomField>> entry : byClass.entrySet()) {
            ArrayList<CustomFieldDTO> dtos = new ArrayList<>();
            List<CustomFieldDTO> cached = getCacheData(entry.getKey());
            if (cached != null) {
                dtos.addAll(cached);
            }
            for (CustomField field : entry.getValue()) {
                dtos.removeIf(dto -> dto.getPropertyName() != null && dto.getPropertyName().equals(field.getPropertyName()));
                dtos.add(CustomFieldServiceHelper.build(field));
            }
            getCache().put(entry.getKey(), dtos);
        }
    }

    /**
     * Reloads the active fields of the class and replaces its entry.
     */
    public static void createOrResetCacheItem(String targetEntityClass) {
        if (targetEntityClass == null) {
            return;
        }
        ArrayList<CustomFieldDTO> dtos = new ArrayList<>();
        for (CustomField field : CustomFieldServiceHelper.getCustomFieldService().getCustomFields(targetEntityClass, true)) {
            dtos.add(CustomFieldServiceHelper.build(field));
        }
        getCache().put(targetEntityClass, dtos);
    }

    /**
     * Drops the given property names from the entry of the class. Nothing happens when the class
     * is not cached.
     */
    public static void removeFields(String targetEntityClass, Set<String> propertyNames) {
        List<CustomFieldDTO> cached = getCacheData(targetEntityClass);
        if (cached == null || propertyNames == null) {
            return;
        }
        ArrayList<CustomFieldDTO> dtos = new ArrayList<>(cached);
        dtos.removeIf(dto -> propertyNames.contains(dto.getPropertyName()));
        getCache().put(targetEntityClass, dtos);
    }
}
