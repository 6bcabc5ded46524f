/*
 * Spring service that backs TranslateService with TranslateRepository. Searches build a
 * SimpleSearchContext from the form, single lookups pass straight to the repository, and save and
 * remove each run in a transaction. Nothing here evicts TranslateCacheHelper entries or publishes
 * a TranslateEvent. The bean is registered as rcmTranslateService, the name a qualified injection
 * must use.
 */
package io.lanrara.common.i18n.service;

import io.lanrara.common.i18n.dao.TranslateRepository;
import io.lanrara.common.i18n.data.TranslateSearchForm;
import io.lanrara.common.i18n.domain.Translate;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 번역 정보 서비스 구현체
 *
 */
@Service("rcmTranslateService")
public class TranslateServiceImpl implements TranslateService {

    /**
     * Only dependency, given by constructor injection.
     */
    private final TranslateRepository translateRepository;

    public TranslateServiceImpl(TranslateRepository translateRepository) {
        this.translateRepository = translateRepository;
    }

    /**
     * The tenant alias and the locale code match exactly, name and value by a part of the text.
     */
    @Override
    public Page<Translate> getTranslates(TranslateSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Translate.class, searchForm, new String[]{"name", "value"});
        simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "tenantAlias", QueryConditionType.EQUAL, searchForm.getTenantAlias());
        simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "localeCode", QueryConditionType.EQUAL, searchForm.getLocaleCode());
        // Returns one Page of matching entities, not the full list.
        return translateRepository.findAll(simpleSearchContext);
    }

    @Override
    public Optional<Translate> findById(Long id) {
        return translateRepository.findById(id);
    }

    @Override
    public Translate findTranslate(String tenantAlias, String localeCode, String name) {
        // Returns null, not an empty Optional, when no row matches, unlike findById.
        return translateRepository.findTranslate(tenantAlias, localeCode, name);
    }

    /**
     * Runs under the primary transactionManager that EntityManagerSetting marks, so the insert or
     * update and its id allocation commit or roll back together; a unique-key clash on the three
     * key fields surfaces as an exception.
     */
    @Override
    @Transactional
    public Translate save(Translate translate) {
        return translateRepository.save(translate);
    }

    /**
     * Removes by entity, so the caller first loads it, for example through findById or
     * findTranslate.
     */
    @Override
    @Transactional
    public void remove(Translate translate) {
        translateRepository.delete(translate);
    }
}
