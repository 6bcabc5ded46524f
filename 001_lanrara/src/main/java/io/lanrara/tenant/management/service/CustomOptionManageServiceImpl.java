/*
 * Exposes management operations for custom options, turning every result or thrown exception into
 * a ResponseData through ResponseHelper, so callers get errors back as data rather than as
 * exceptions. Lookups, saves and deletes go through the injected CustomOptionService. Option lists
 * and option values come either from the Hibernate search index or from that service, chosen by
 * the search provider set in DataProviderConfig. After each successful create, system create,
 * update or delete, the matching alias is reset in or removed from CustomOptionCache, always after
 * the store has changed. Entities are turned into DTOs by CustomOptionServiceHelper.build.
 */
package io.lanrara.tenant.management.service;

import com.google.gson.JsonObject;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.util.StopWatchUtil;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.data.CustomOptionSearchForm;
import io.lanrara.tenant.management.data.CustomOptionUpdateForm;
import io.lanrara.tenant.management.data.CustomOptionValueDTO;
import io.lanrara.tenant.management.domain.CustomOption;
import io.lanrara.tenant.management.domain.CustomOptionValue;
import io.lanrara.tenant.management.service.exception.CustomOptionErrorType;
import io.lanrara.tenant.management.service.exception.CustomOptionException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.util.StopWatch;

/**
 * <b>옵션관리 관리 서비스 구현체</b>
 * <p>
 * <p>
 *
 */
@Service("rcmCustomOptionManageService")
public class CustomOptionManageServiceImpl implements CustomOptionManageService {

    private static final Logger log = LoggerFactory.getLogger(CustomOptionManageServiceImpl.class);

    /**
     * Backing store for id and alias lookups, saves and deletes. It is also the source of lists
     * and values whenever the search provider is not HIBERNATE.
     */
    private final CustomOptionService customOptionService;

    public CustomOptionManageServiceImpl(CustomOptionService customOptionService) {
        this.customOptionService = customOptionService;
    }

    @Override
    public ResponseData<CustomOptionDTO> getCustomOption(Long id) {
        ResponseData<CustomOptionDTO> result;
        try {
            CustomOption customOption = get(id);
            CustomOptionDTO dto = build(customOption, true);
            result = ResponseHelper.result(dto);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    public ResponseListData<CustomOptionDTO, CustomOptionSearchForm> searchCustomOptions(CustomOptionSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("커스텀필드 정보 조회");
        ResponseListWrapper<CustomOptionDTO, CustomOptionSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            stopWatch.stop();
            List<CustomOption> list;
            // The provider is a platform-wide setting, so getCustomOptionValues makes the same
            // choice again for each item's values.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) { // ElasticSearch 검색
                stopWatch.start("하이버네이트 검색 정보 설정");
                // Builds the index search for CustomOption from the search form, passing id, name
                // and description as the field names.
                HibernateSearchContext<CustomOption, CustomOptionSearchForm> context = new HibernateSearchContext<>(CustomOption.class, searchForm, new String[]{"id", "name", "description"});
                stopWatch.stop();

                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<CustomOption> searchResult = context.getResult();
                list = searchResult.getResult().hits();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                stopWatch.stop();
            } else { // QueryDSL 검색
                stopWatch.start("QueryDSL 검색");
                Page<CustomOption> searchResult = customOptionService.getCustomOptions(searchForm);
                list = searchResult.getContent();
                // Page.getTotalElements and getTotalPages count the whole match set, while
                // getContent holds only the current page.
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            // A failure while building DTOs is caught here and set as the result's error; items
            // added before it stay in the list. The outer catch only handles search failures.
            try {
                stopWatch.start("결과를 DTO로 생성");
                // Each item is built without values and then gets its own getCustomOptionValues
                // call, so a page of N options costs N further value lookups.
                list.stream().forEach(option -> {
                    CustomOptionDTO dto = build(option, false);
                    List<CustomOptionValueDTO> values = getCustomOptionValues(dto.getId());

                    dto.addValues(values.toArray(new CustomOptionValueDTO[0]));

                    // 결과 추가
                    result.addListItem(dto);
                });
            } catch (Exception ee) {
                ee.printStackTrace();
                result.setError(new ErrorDTO(ee));
            }
            // Stops the DTO task whether or not the inner catch ran, because that catch does not
            // rethrow.
            stopWatch.stop();
        } catch (Exception e) {
            // Reached when the provider check or either search branch fails. The error is stored
            // on the wrapper, which is still returned through resultList with whatever counts were
            // already set.
            result.setError(new ErrorDTO(e));
        } finally {
            StopWatchUtil.print(stopWatch);
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public List<CustomOptionValueDTO> getCustomOptionValues(Long customOptionId) {
        List<CustomOptionValueDTO> values = new ArrayList<>();
        if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
            // Searches CustomOptionValue documents whose customOptionId equals the given id, built
            // with a page size of 100 and no field names. getAllDocuments yields raw JSON
            // documents rather than entities.
            HibernateSearchContext subContext = new HibernateSearchContext(CustomOptionValue.class, new DefaultSearchForm().withPageSize(100), new String[]{})
                    .addSearchPredicate("customOptionId", QueryConditionType.EQUAL, customOptionId);
            List<JsonObject> documents = subContext.getAllDocuments();
            for (JsonObject document : documents) {
                String alias = document.get("alias").getAsString();
                String name = document.get("name").getAsString();
                // value and txtValue may be absent from a document. A missing key and a JSON null
                // both read as null here instead of failing in getAsString.
                String value = (document.has("value") && !document.get("value").isJsonNull()) ? document.get("value").getAsString() : null;
                String txtValue = (document.has("txtValue") && !document.get("txtValue").isJsonNull()) ? document.get("txtValue").getAsString() : null;
                // defaultIfEmpty falls back to txtValue when value is null or empty. For example,
                // value "" with txtValue "abc" gives "abc", while value "x" keeps "x" whatever
                // txtValue holds.
                value = StringUtils.defaultIfEmpty(value, txtValue);

                CustomOptionValueDTO valueDTO = new CustomOptionValueDTO()
                        .withName(name)
                        .withValue(value)
                        .withAlias(alias);
                values.add(valueDTO);
            }
        } else {
            List<CustomOptionValue> optionValues = customOptionService.getCustomOptionValues(customOptionId);
            // emptyIfNull makes a null list from the service give an empty result instead of a
            // NullPointerException.
            for (CustomOptionValue value : CollectionUtils.emptyIfNull(optionValues)) {
                CustomOptionValueDTO valueDTO = new CustomOptionValueDTO()
                        .withName(value.getName())
                        .withValue(value.getValue())
                        .withAlias(value.getAlias());
                values.add(valueDTO);
            }
        }
        return values;
    }

    @Override
    public ResponseData<Boolean> checkDuplicate(String tenantAlias, String alias) {
        ResponseData<Boolean> result;
        try {
            if (StringUtils.isEmpty(tenantAlias)) {
                throw new CustomOptionException(CustomOptionErrorType.TENANT_NOT_FOUND);
            }
            if (StringUtils.isEmpty(alias)) {
                throw new CustomOptionException("alias", "error.message.field.required");
            }
            CustomOption customOption = customOptionService.findCustomOptionByAlias(tenantAlias, alias);
            result = ResponseHelper.result(customOption != null);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    public ResponseData<CustomOptionDTO> createSystemOption(CustomOptionCreateForm form) {
        ResponseData<CustomOptionDTO> result;

        try {
            form.validate(true);

            String alias = form.getAlias();
            CustomOption customOption = customOptionService.findCustomOptionByAlias(null, alias);
            if (customOption != null) {
                throw new CustomOptionException("alias", "error.message.field.value.duplicated");
            }

            CustomOption option = CustomOption.create(form);
            // The flag is set between CustomOption.create and save, so the saved entity carries
            // it.
            option.setSystemOption(true);
            option = customOptionService.save(option);

            // The cache is reset from the saved entity's alias only after save returns, so a
            // failed save leaves the cache untouched.
            CustomOptionCache.createOrResetCacheItem(option.getAlias());

            result = ResponseHelper.result(build(option, true));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }

    @Override
    public ResponseData<CustomOptionDTO> create(CustomOptionCreateForm form) {
        ResponseData<CustomOptionDTO> result;

        try {
            form.validate(false);

            String tenantAlias = form.getTenantAlias();
            String alias = form.getAlias();
            ResponseData<Boolean> duplicated = checkDuplicate(tenantAlias, alias);
            if (duplicated.isError()) {
                // Returns early with the checkDuplicate error, such as an empty tenant alias,
                // instead of throwing, so that error object is passed on unchanged.
                return ResponseHelper.result(null, duplicated.getError());
            }

            // isTrue treats a null data value as not duplicated.
            if (BooleanUtils.isTrue(duplicated.getData())) {
                throw new CustomOptionException("alias", "error.message.field.value.duplicated");
            }

            CustomOption option = CustomOption.create(form);
            option = customOptionService.save(option);

            // 캐시 저장
            CustomOptionCache.createOrResetCacheItem(option.getAlias());

            result = ResponseHelper.result(build(option, true));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }

    /**
     * 커스텀필드 정보 업데이트
     *
     * @param form - 커스텀필드 정보 업데이트폼
     * @return 커스텀필드 정보 업데이트 여부
     */
    @Override
    public ResponseData<Boolean> update(CustomOptionUpdateForm form) {
        ResponseData<Boolean> result;
        try {
            // Validation runs before the transaction is opened, so an invalid form never starts
            // one.
            form.validate();

            // Loading, field changes, value changes and the save all run in one named transaction.
            // finalizeTransaction gets false on success and true on the failure path, which then
            // rethrows to the outer catch to become an error response.
            TransactionStatus status = TransactionHelper.createTransaction("UPDATE_OPTION", TransactionDefinition.PROPAGATION_REQUIRED);
            try {
                CustomOption option = get(form.getId());
                option.setName(form.getName());
                option.setDescription(form.getDescription());

                // Applies the form's values to the loaded entity before the single save.
                option.createOrUpdateValues(form.getValues());
                customOptionService.save(option);

                result = ResponseHelper.result(true);
                TransactionHelper.finalizeTransaction(status, false);

                // The cache is reset only after the transaction has been finalized on the success
                // path.
                CustomOptionCache.createOrResetCacheItem(option.getAlias());
            } catch (Exception e) {
                TransactionHelper.finalizeTransaction(status, true);
                throw e;
            }
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    public ResponseData<Boolean> delete(MultipleIdForm form) {
        ResponseData<Boolean> result;
        try {
            if (ArrayUtils.isEmpty(form.getIds())) {
                throw new CustomOptionException(CustomOptionErrorType.ID_NOT_FOUND);
            }
            // Aliases are collected before deleteById, while the options can still be looked up.
            // Ids with no stored option are skipped and the set drops repeats, so ids 3, 3 and a
            // missing 9 give one alias.
            Set<String> aliases = new HashSet<>();
            for (Long id : form.getIds()) {
                Optional<CustomOption> option = customOptionService.findCustomOptionById(id);
                if (option.isPresent()) {
                    aliases.add(option.get().getAlias());
                }
            }
            boolean delete = customOptionService.deleteById(form.getIds());
            result = ResponseHelper.result(delete);

            // 캐시 삭제
            CustomOptionCache.remove(aliases.toArray(new String[0]));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    /**
     * 대상 커스텀필드 정보를 조회
     *
     * @param id - 커스텀필드 ID
     * @return 커스텀필드 엔티티 객체
     */
    protected CustomOption get(Long id) throws CustomOptionException {
        // Used by getCustomOption and update. An absent id is thrown as CUSTOMOPTION_NOT_FOUND,
        // and each caller turns it into an error response.
        Optional<CustomOption> optional = customOptionService.findCustomOptionById(id);
        if (!optional.isPresent()) {
            throw new CustomOptionException(CustomOptionErrorType.CUSTOMOPTION_NOT_FOUND);
        }
        return optional.get();
    }

    /**
     * includeValues is true for single-option responses and false in searchCustomOptions, which
     * attaches the values itself through getCustomOptionValues.
     */
    protected CustomOptionDTO build(CustomOption customOption, boolean includeValues) {
        return CustomOptionServiceHelper.build(customOption, includeValues);
    }
}
