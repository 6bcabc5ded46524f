/*
 * Looks up the values that belong to a custom option, either one by alias or all of them, by
 * following each value's customOption reference to its id.
 */
package io.lanrara.tenant.management.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.management.domain.CustomOptionValue;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface CustomOptionValueRepository extends SimpleSearchRepository<CustomOptionValue, Long> {

    /**
     * Returns null when no value under the option has this alias, and fails when the pair matches
     * more than one row.
     */
    @Query("select value from CustomOptionValue value where value.customOption.id = :customOptionId and value.alias = :alias")
    CustomOptionValue findCustomOptionValueByCustomOptionIdAndAlias(final Long customOptionId, final String alias);

    @Query("select value from CustomOptionValue value where value.customOption.id = :customOptionId")
    List<CustomOptionValue> findAllByCustomOptionId(final Long customOptionId);

}
