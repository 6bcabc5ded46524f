/*
 * Turns CustomFieldService calls into ResponseData answers: each public method catches every
 * exception and returns it through ResponseHelper instead of throwing. The search picks Hibernate
 * Search or the CustomFieldService page query according to DataProviderConfig, then maps each
 * entity to a DTO through CustomFieldServiceHelper.build. Create runs checkDuplicate first and
 * only saves when no field has the same target class and property name. After a save, create and
 * update reset the CustomFieldCache entry of the field's target class. Delete first collects
 * property names per class, then removes them from the cache after deleting.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.util.StopWatchUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.management.data.CustomFieldCreateForm;
import io.lanrara.tenant.management.data.CustomFieldDTO;
import io.lanrara.tenant.management.data.CustomFieldSearchForm;
import io.lanrara.tenant.management.data.CustomFieldUpdateForm;
import io.lanrara.tenant.management.domain.CustomField;
import io.lanrara.tenant.management.service.exception.CustomFieldErrorType;
import io.lanrara.tenant.management.service.exception.CustomFieldException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * 커스텀 필드 관리 서비스 구현체
 *
 */
@Service("rcmCustomFieldManageService")
public class CustomFieldManageServiceImpl implements CustomFieldManageService {

    private final static Logger log = LoggerFactory.getLogger(CustomFieldManageServiceImpl.class);

    /**
     * All reads and writes go through this injected service, so this class holds no state of its
     * own besides the logger.
     */
    private final CustomFieldService customFieldService;

    public CustomFieldManageServiceImpl(CustomFieldService customFieldService) {
        this.customFieldService = customFieldService;
    }


    /**
     * 커스텀필드 정보 조회
     *
     * @param id : 대상 객체 ID
     * @return : 응답
     */
    @Override
    public ResponseData<CustomFieldDTO> getCustomField(Long id) {
        ResponseData<CustomFieldDTO> result;

        try {
            // get throws CustomFieldException when the id is unknown; the catch below turns that
            // into an error response instead of a DTO.
            CustomField customField = get(id);
            CustomFieldDTO dto = build(customField);
            result = ResponseHelper.result(dto);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }


    /**
     * 커스텀필드 목록
     *
     * @param searchForm : 검색 조건
     * @return : 응답
     */
    @Override
    public ResponseListData<CustomFieldDTO, CustomFieldSearchForm> searchCustomFields(CustomFieldSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        // Spring's StopWatch allows only one running task, so every start below is paired with a
        // stop before the next start.
        stopWatch.start("커스텀필드 정보 조회");
        ResponseListWrapper<CustomFieldDTO, CustomFieldSearchForm> result = new ResponseListWrapper<>();

        result.setSearchForm(searchForm);

        try {
            // This closes the first task, which timed only creating the wrapper and storing the
            // search form, so the branch below can start its own task.
            stopWatch.stop();
            List<CustomField> list;

            /// 검색 (elasticsearch 또는 querydsl 중 선택)
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                stopWatch.start("하이버네이트 검색 정보 설정");
                HibernateSearchContext<CustomField, CustomFieldSearchForm> context =
                        new HibernateSearchContext<>(CustomField.class, searchForm, new String[]{"id", "name", "propertyName", "targetEntityClass"});

                stopWatch.stop();
                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<CustomField> searchResult = context.getResult();

                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                // Only the hits of the current page are mapped to DTOs, while the totals above
                // describe the whole match.
                list = searchResult.getResult().hits();

                stopWatch.stop();
            } else {
                stopWatch.start("QueryDSL 검색");
                // The other branch uses the CustomFieldService page query, and the Page supplies
                // both totals and the current page content.
                Page<CustomField> searchResult = customFieldService.getCustomFields(searchForm);
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                list = searchResult.getContent();
                stopWatch.stop();
            }

            try {
                // A failure while building DTOs is printed and set as the result's error; items
                // added before it stay in the list.
                stopWatch.start("결과를 DTO로 생성");
                list.stream().forEach(field -> {
                    CustomFieldDTO dto = build(field);
                    result.addListItem(dto);
                });
            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
            // This stop sits outside the inner try, so the DTO task is closed even when building a
            // DTO failed and the inner catch ran.
            stopWatch.stop();

        } catch (Exception e) {
            // An error from the search itself leaves the list empty, but the wrapper still carries
            // the search form and any totals already set.
            result.setError(new ErrorDTO(e));
        } finally {
            // Timings are printed on success and on failure alike.
            StopWatchUtil.print(stopWatch);
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<Boolean> checkDuplicate(String targetEntityClass, String propertyName) {
        ResponseData<Boolean> result;
        try {
            // StringUtils.isEmpty treats null and "" alike, so either argument missing gives a
            // required-field error inside the response, not a thrown exception.
            if (StringUtils.isEmpty(targetEntityClass)) {
                throw new CustomFieldException("targetEntityClass", "error.message.field.required");
            }
            if (StringUtils.isEmpty(propertyName)) {
                throw new CustomFieldException("propertyName", "error.message.field.required");
            }

            CustomField customField = customFieldService.findCustomFieldByTargetEntityClassAndPropertyName(targetEntityClass, propertyName);
            // The data is true when a field already exists for the pair; for example, an existing
            // field with propertyName "age" on the same class gives true, and an unused name gives
            // false.
            result = ResponseHelper.result(customField != null);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    /**
     * 커스텀필드 신규 생성
     *
     * @param form : 신규 생성 정보
     * @return : 응답
     */
    @Override
    public ResponseData<CustomFieldDTO> create(CustomFieldCreateForm form) {
        ResponseData<CustomFieldDTO> result;

        try {
            // A form that fails validation ends in the catch below, so nothing is checked or
            // saved.
            form.validate();

            String targetEntityClass = form.getTargetEntityClass();
            String propertyName = form.getPropertyName();

            /// 중복 여부 검사
            ResponseData<Boolean> duplicated = checkDuplicate(targetEntityClass, propertyName);

            /// 검사 중 오류가 발생하면 해당 오류를 그대로 응답
            if (duplicated.isError()) {
                // The error found by the check is passed on unchanged, with null data.
                return ResponseHelper.result(null, duplicated.getError());
            }

            /// 중복되었으면 설정 에러
            if (BooleanUtils.isTrue(duplicated.getData())) {
                // This exception is caught at the end of the method, so the caller gets a
                // duplicated-value error response and no field is saved.
                throw new CustomFieldException("propertyName", "error.message.field.value.duplicated");
            }

            /// 생성
            CustomField field = CustomField.create(form);
            // A failed store throws, and the catch below answers the error.
            field = customFieldService.save(field);

            /// Cache 재설정
            CustomFieldCache.createOrResetCacheItem(field.getTargetEntityClass());

            /// Generating Result
            result = ResponseHelper.result(build(field));
        } catch (Exception e) {
            // Any failure, including a failed save, becomes an error response, and the cache is
            // reset only after a save has succeeded.
            result = ResponseHelper.result(e);
        }

        return result;
    }

    /**
     * 커스텀필드 정보 수정
     *
     * @param form : 수정 정보
     * @return : 응답
     */
    @Override
    public ResponseData<Boolean> update(CustomFieldUpdateForm form) {
        ResponseData<Boolean> result;

        try {
            // Validation comes before the lookup, so an invalid form never reaches the store.
            form.validate();

            // Only the displayed and behavioral settings are copied below; target class, property
            // name and field type keep their stored values, so the cache reset hits the same class
            // the field already had.
            CustomField field = get(form.getId());

            field.setName(form.getName());
            field.setDescription(form.getDescription());
            field.setDefaultValue(form.getDefaultValue());
            field.setEnumerationOptions(form.getEnumerationOptions());
            field.setEnumerationData(form.getEnumerationData());
            field.setPlaceHolder(form.getPlaceHolder());
            field.setHelpText(form.getHelpText());
            field.setViewTab(form.getViewTab());
            field.setViewGroup(form.getViewGroup());
            field.setOrder(form.getOrder());
            field.setHeaderField(form.getHeaderField());
            field.setHeaderFieldOrder(form.getHeaderFieldOrder());
            // getModifiableType() must not be null here, since name() is called on it; a null ends
            // in the catch as an error response.
            field.setModifiableType(form.getModifiableType().name());
            field.setSearchable(form.getSearchable());
            field.setSortable(form.getSortable());
            field.setRequired(form.getRequired());
            field.setRegexValidation(form.getRegexValidation());
            field.setErrorMessage(form.getErrorMessage());
            field.setModifiableType(form.getModifiableType().name());
            field.setMinLength(form.getMinLength());
            field.setMaxLength(form.getMaxLength());
            // The saved instance is used from here on, and its target class selects the cache
            // entry to reset.
            field = customFieldService.save(field);

            /// Cache 재설정
            CustomFieldCache.createOrResetCacheItem(field.getTargetEntityClass());

            /// Generating Result
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }


    /**
     * 커스텀필드 정보 삭제
     *
     * @param form : 삭제 대상 커스텀 필드 Long형 ID 목록
     * @return : 응답
     */
    @Override
    public ResponseData<Boolean> delete(MultipleIdForm form) {
        ResponseData<Boolean> result;

        try {
            // A null or empty id array is answered as an ID_NOT_FOUND error before anything is
            // read or deleted.
            if (ArrayUtils.isEmpty(form.getIds())) {
                throw new CustomFieldException(CustomFieldErrorType.ID_NOT_FOUND);
            }

            // Maps each target class to the property names being deleted, so the cache can drop
            // exactly those fields per class.
            Map<String, Set<String>> cacheItems = new HashMap<>();
            for (Long id : form.getIds()) {
                Optional<CustomField> optional = customFieldService.findById(id);
                // Unknown ids add nothing to the map but are still passed to deleteById below.
                if (optional.isPresent()) {
                    CustomField field = optional.get();
                    String targetEntityClass = field.getTargetEntityClass();
                    Set<String> fields;
                    if (cacheItems.containsKey(targetEntityClass)) {
                        fields = cacheItems.get(targetEntityClass);
                    } else {
                        fields = new HashSet<>();
                    }
                    fields.add(field.getPropertyName());
                    // Putting the set back is needed only for a new class; for an existing class
                    // it replaces the set with itself. Example: ids 1 and 2 on class A with
                    // properties x and y, and id 3 unknown, give {A: {x, y}}.
                    cacheItems.put(targetEntityClass, fields);
                }
            }

            // deleteById reports failure by returning false rather than throwing, so the response
            // data can be false without an error.
            boolean delete = customFieldService.deleteById(form.getIds());
            result = ResponseHelper.result(delete);

            /// Cache 수정
            if (MapUtils.isNotEmpty(cacheItems)) {
                for (String targetEntityClass : cacheItems.keySet()) {
                    CustomFieldCache.removeFields(targetEntityClass, cacheItems.get(targetEntityClass));
                }
            }
        } catch (Exception e) {
            // Failures while loading fields or trimming the cache become an error response.
            result = ResponseHelper.result(e);
        }

        return result;
    }

    /**
     * 커스텀 필드 조회
     *
     * @param id : 대상 ID
     * @return : 커스텀 필드 객체
     * @throws CustomFieldException : 커스텀필드 객체 없는 경우 발생
     */
    protected CustomField get(Long id) throws CustomFieldException {
        // Shared by getCustomField and update, and turns an absent Optional into
        // CUSTOMFIELD_NOT_FOUND so those methods can rely on a present field.
        Optional<CustomField> optional = customFieldService.findById(id);
        if (!optional.isPresent()) {
            throw new CustomFieldException(CustomFieldErrorType.CUSTOMFIELD_NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * 커스텀 필드 정보 DTO 생성
     *
     * @param customField : 대상 필드 객체
     * @return : DTO 객체
     */
    protected CustomFieldDTO build(CustomField customField) {
        // Delegates to the static helper, so the list search and single lookups produce the same
        // DTO shape.
        return CustomFieldServiceHelper.build(customField);
    }

}
