/*
 * Queries CustomField definitions by the entity class name they target, either all together or
 * split by their active flag.
 */
package io.lanrara.tenant.management.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.management.domain.CustomField;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface CustomFieldRepository extends SimpleSearchRepository<CustomField, Long> {

    @Query("select field from CustomField field where field.targetEntityClass = :className")
    List<CustomField> findAllByClassName(final String className);

    /**
     * A null active flag counts as active, so fields never given a flag appear here and never in
     * the inactive list; findAllByClassName returns both groups.
     */
    @Query("select field from CustomField field where field.targetEntityClass = :className and (field.active = true or field.active is null)")
    List<CustomField> findAllActiveByClassName(final String className);

    @Query("select field from CustomField field where field.targetEntityClass = :className and (field.active = false)")
    List<CustomField> findAllInActiveByClassName(final String className);

    /**
     * Query derived from the method name; it returns null when nothing matches and fails when more
     * than one field matches the class and property pair.
     */
    CustomField findCustomFieldByTargetEntityClassAndPropertyName(final String targetEntityClass, final String propertyName);

}
