package io.lanrara.common.web.generic;

import io.lanrara.common.jpa.EntityManagerHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jakarta.persistence.EntityManager;

/**
 * Search services over DTOs of type T with search forms of type S.
 */
public interface GenericSearchService<T, S> {
    /**
     * Name to value map of the attribute rows (an entity with name and value) whose
     * customFieldParentField path, e.g. "adminUser.id", equals parentId.
     */
    default Map<String, String> getCustomFieldAttributes(Class<?> attributeEntity, String customFieldParentField, String parentId) {
        if (customFieldParentField == null || !customFieldParentField.matches("[A-Za-z_]\\w*(\\.[A-Za-z_]\\w*)*")) {
            throw new IllegalArgumentException("Invalid parent field: " + customFieldParentField);
        }
        EntityManager entityManager = EntityManagerHelper.getEntityManager(attributeEntity);
        String entityName = entityManager.getMetamodel().entity(attributeEntity).getName();
        List<Object[]> rows = entityManager.createQuery(
                        "select a.name, a.value from " + entityName + " a where a." + customFieldParentField + " = :parentId", Object[].class)
                .setParameter("parentId", parentId)
                .getResultList();
        Map<String, String> attributes = new LinkedHashMap<>();
        for (Object[] row : rows) {
            attributes.put((String) row[0], (String) row[1]);
        }
        return attributes;
    }
}
