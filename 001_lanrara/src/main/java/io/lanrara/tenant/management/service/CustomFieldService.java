/*
 * Store operations for custom fields: lookup by id, by class, by class and property name, paged
 * search, save and delete.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.tenant.management.data.CustomFieldSearchForm;
import io.lanrara.tenant.management.domain.CustomField;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * 커스텀 필드 서비스
 *
 */
public interface CustomFieldService {

    Optional<CustomField> findById(Long id);

    Page<CustomField> getCustomFields(CustomFieldSearchForm searchForm);

    CustomField save(CustomField customField);

    boolean delete(CustomField customField);

    boolean deleteById(Long... ids);

    List<CustomField> getCustomFields(String className);

    /**
     * In the implementation, a null active loads every field of the class, true loads only active
     * fields, and false loads only inactive ones.
     */
    List<CustomField> getCustomFields(String className, Boolean active);

    CustomField findCustomFieldByTargetEntityClassAndPropertyName(String targetEntityClass, String propertyName);

}
