/*
 * Declares the translation management operations, each returning a ResponseData or
 * ResponseListData wrapper that carries either data or an error. The default build method gives
 * every implementation one shared mapping from the Translate entity to TranslateDTO.
 */
package io.lanrara.tenant.translate.service;

import io.lanrara.common.i18n.data.TranslateDTO;
import io.lanrara.common.i18n.data.TranslateData;
import io.lanrara.common.i18n.data.TranslateSearchForm;
import io.lanrara.common.i18n.domain.Translate;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.translate.data.TranslateUpdateForm;

public interface TranslateManageService {

    ResponseListData<TranslateDTO, TranslateSearchForm> getTranslateList(TranslateSearchForm params);

    ResponseData<TranslateDTO> getTranslate(Long id);

    ResponseData<Long> createTranslate(TranslateData request);

    ResponseData<Boolean> updateTranslate(TranslateUpdateForm updateForm);

    ResponseData<Boolean> deleteTranslate(Long... id);

    /**
     * Copies the identity, tenant, locale, name, value and audit fields one by one, so a field
     * added to Translate reaches clients only if it is also copied here.
     */
    default TranslateDTO build(Translate translate) {
        return new TranslateDTO()
            .withId(translate.getId())
            .withTenantAlias(translate.getTenantAlias())
            .withLocaleCode(translate.getLocaleCode())
            .withName(translate.getName())
            .withValue(translate.getValue())
            .withCreatedAt(translate.getCreatedAt())
            .withCreatedBy(translate.getCreatedBy())
            .withUpdatedAt(translate.getUpdatedAt())
            .withUpdatedBy(translate.getUpdatedBy());
    }
}
