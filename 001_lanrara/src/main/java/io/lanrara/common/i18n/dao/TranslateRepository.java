/*
 * Data access for Translate entities: the inherited search repository plus one JPQL lookup over
 * the three fields the entity keeps unique.
 */
package io.lanrara.common.i18n.dao;

import io.lanrara.common.i18n.domain.Translate;
import io.lanrara.common.search.data.SimpleSearchRepository;

import org.springframework.data.jpa.repository.Query;

public interface TranslateRepository extends SimpleSearchRepository<Translate, Long> {

    /**
     * Because of UK_TRANSLATE, at most one row can match; Spring Data returns null when none does.
     */
    @Query("select t from Translate t where t.tenantAlias = :tenantAlias and t.localeCode = :localeCode and t.name = :name")
    Translate findTranslate(final String tenantAlias, final String localeCode, final String name);

}
