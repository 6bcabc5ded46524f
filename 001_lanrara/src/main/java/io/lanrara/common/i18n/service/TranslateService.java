package io.lanrara.common.i18n.service;

import io.lanrara.common.i18n.data.TranslateSearchForm;
import io.lanrara.common.i18n.domain.Translate;

import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * 번역 정보 서비스
 *
 */
public interface TranslateService {

    Page<Translate> getTranslates(TranslateSearchForm searchForm);

    Optional<Translate> findById(Long id);

    /**
     * Null when the tenant has no translation of that name in that locale.
     */
    Translate findTranslate(String tenantAlias, String localeCode, String name);

    Translate save(Translate translate);

    void remove(Translate translate);
}
