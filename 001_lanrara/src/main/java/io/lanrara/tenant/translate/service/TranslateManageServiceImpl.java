/*
 * Implements translation management over TranslateService: each method checks its input, reads or
 * writes through that service, and catches every exception into an error-bearing response so
 * callers never see a throw. Successful create, update and delete calls then pass the stored
 * entity to sendTranslateMessage, which publishes an event on the "translate-data" topic and
 * evicts the cache entry keyed by tenant alias, locale code and name. Listing and single lookups
 * only read and never publish.
 */
package io.lanrara.tenant.translate.service;

import io.lanrara.common.configuration.kafka.KafkaMessageHelper;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.i18n.data.TranslateDTO;
import io.lanrara.common.i18n.data.TranslateData;
import io.lanrara.common.i18n.data.TranslateEvent;
import io.lanrara.common.i18n.data.TranslateSearchForm;
import io.lanrara.common.i18n.domain.Translate;
import io.lanrara.common.i18n.service.TranslateCacheHelper;
import io.lanrara.common.i18n.service.TranslateService;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.translate.data.TranslateUpdateForm;
import io.lanrara.tenant.translate.service.exception.TranslateServiceErrorType;
import io.lanrara.tenant.translate.service.exception.TranslateServiceException;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmTranslateManageService")
public class TranslateManageServiceImpl implements TranslateManageService{

    private final TranslateService translateService;

    public TranslateManageServiceImpl(TranslateService translateService) {
        this.translateService = translateService;
    }

    @Override
    public ResponseListData<TranslateDTO, TranslateSearchForm> getTranslateList(TranslateSearchForm searchForm) {

        // The search form is put into the wrapper before anything can fail, so even an error
        // response returns the caller's criteria.
        ResponseListWrapper<TranslateDTO, TranslateSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);

        try {

            // The tenant alias is checked first; if that check throws, no query runs and the catch
            // turns the exception into the wrapper's error.
            TenantHelper.validateTenantAlias(searchForm.getTenantAlias());
            Page<Translate> pagedResult = translateService.getTranslates(searchForm);
            pagedResult.stream().forEach(translate -> {
                TranslateDTO dto = build(translate);
                result.addListItem(dto);
            });
            // Totals come from the page metadata, so they count all matching rows, not just the
            // items added from this page.
            result.setTotalCount(pagedResult.getTotalElements());
            result.setTotalPage(pagedResult.getTotalPages());

        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<TranslateDTO> getTranslate(Long id) {
        ResponseData<TranslateDTO> result;

        try {
            // A null id is reported as not found rather than as a validation failure, so callers
            // see the same error as for an unknown id.
            if (id == null) {
                throw new TranslateServiceException(TranslateServiceErrorType.TRANSLATE_NOT_FOUND);
            }

            Optional<Translate> translate = translateService.findById(id);
            if (!translate.isPresent()) {
                throw new TranslateServiceException(TranslateServiceErrorType.TRANSLATE_NOT_FOUND);
            }

            TranslateDTO dto = build(translate.get());
            result = ResponseHelper.result(dto);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }

    @Override
    public ResponseData<Long> createTranslate(TranslateData request) {
        ResponseData<Long> result;

        try {
            if (request == null) {
                throw new TranslateServiceException(TranslateServiceErrorType.VALIDATION_FAILURE);
            }

            // Uniqueness is enforced on the tenant alias, locale code and name together; an
            // existing match yields ALREADY_EXIST and nothing is saved.
            Translate translate = translateService.findTranslate(request.getTenantAlias(), request.getLocaleCode(), request.getName());
            if (translate != null) {
                throw new TranslateServiceException(TranslateServiceErrorType.ALREADY_EXIST);
            }

            translate = Translate.create(request.getTenantAlias(), request.getLocaleCode(), request.getName(), request.getValue());
            translate = translateService.save(translate);

            result = ResponseHelper.result(translate.getId());
            // The event is built from the entity returned by save, so it reflects what the service
            // stored.
            sendTranslateMessage(translate, EventAction.CREATE);
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        return result;
    }

    @Override
    public ResponseData<Boolean> updateTranslate(TranslateUpdateForm updateForm) {
        ResponseData<Boolean> result;

        try {
            // Only the value is changed below; tenant alias, locale code and name stay as loaded,
            // so the cache entry evicted afterward is the one the old value was kept under.
            Optional<Translate> optionalTranslate = translateService.findById(updateForm.getId());
            if (!optionalTranslate.isPresent()) {
                throw new TranslateServiceException(TranslateServiceErrorType.TRANSLATE_NOT_FOUND);
            }

            Translate translate = optionalTranslate.get();
            translate.setValue(updateForm.getValue());
            translate = translateService.save(translate);

            result = ResponseHelper.result(true);
            sendTranslateMessage(translate, EventAction.UPDATE);
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        return result;
    }

    /**
     * Publishes the action with the entry's tenant, locale, name and value, then removes the
     * cached entry for that same tenant, locale and name.
     */
    private void sendTranslateMessage(Translate translate, EventAction action) {

        // Send translate message
        KafkaMessageHelper.sendMessageToJson(
            "translate-data",
            new TranslateEvent()
                .withAction(action)
                .withLocaleCode(translate.getLocaleCode())
                .withTenantAlias(translate.getTenantAlias())
                .withName(translate.getName())
                .withValue(translate.getValue())
        );

        // Remove cache data
        TranslateCacheHelper.removeCacheData(translate.getTenantAlias(), translate.getLocaleCode(), translate.getName());
    }

    @Override
    public ResponseData<Boolean> deleteTranslate(Long ... ids) {
        ResponseData<Boolean> result;

        try {
            boolean deleted = false;
            // Ids with no stored entry are skipped; for example, ids 1 and 2 where only 2 exists
            // delete 2 and return true. Only when no id matches, including an empty array, is
            // TRANSLATE_NOT_FOUND raised.
            for (Long id : ids) {
                Optional<Translate> optionalTranslate = translateService.findById(id);
                if (!optionalTranslate.isPresent()) {
                    continue;
                }

                var translate = optionalTranslate.get();
                translateService.remove(translate);

                deleted = true;
                sendTranslateMessage(translate, EventAction.DELETE);
            }

            if (!deleted) {
                throw new TranslateServiceException(TranslateServiceErrorType.TRANSLATE_NOT_FOUND);
            }

            result = ResponseHelper.result(true);
        } catch (Exception e) {
            // Unlike create and update, a failed delete carries false rather than null as its
            // data.
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }

        return result;
    }
}
