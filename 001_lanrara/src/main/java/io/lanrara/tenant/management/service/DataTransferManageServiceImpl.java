/*
 * Lists, looks up and creates data export and data import records, wrapping each result or failure
 * in the shared response types. Searches pick a backend from DataProviderConfig. The HIBERNATE
 * provider queries through a HibernateSearchContext; any other provider uses DataTransferService's
 * paged repository search. Both paths limit non-admin callers to records whose permission is in
 * their own permission list. Lookups and creates go through DataTransferService, and each entity
 * becomes a DTO through DataServiceHelper.build before it is returned.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.management.data.DataTransferSearchForm;
import io.lanrara.tenant.management.domain.DataExport;
import io.lanrara.tenant.management.domain.DataImport;
import io.lanrara.tenant.management.service.exception.DataTransferErrorType;
import io.lanrara.tenant.management.service.exception.DataTransferException;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmDataExportManageService")
public class DataTransferManageServiceImpl implements DataTransferManageService {

    protected final DataTransferService dataTransferService;

    public DataTransferManageServiceImpl(DataTransferService dataTransferService) {
        this.dataTransferService = dataTransferService;
    }

    @Override
    public ResponseListData<DataExportDTO, DataTransferSearchForm> searchDataExports(DataTransferSearchForm searchForm) {
        // The search form is set on the wrapper before the try, so it is returned even when the
        // search fails.
        ResponseListWrapper<DataExportDTO, DataTransferSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<DataExport> list;
            // The backend is chosen on each call; only HIBERNATE takes this branch, and any other
            // provider falls through to the repository query.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                // The string array names the entity fields handed to the search context together
                // with the form; the import search adds success to the same list.
                HibernateSearchContext<DataExport, DataTransferSearchForm> context = new HibernateSearchContext<>(DataExport.class, searchForm, new String[]{"sectionType", "sectionName", "serviceId", "assetUrl"});
                // Callers whose permission list holds the literal ROLE_ADMIN see every record. For
                // anyone else an AND ... IN predicate keeps only records whose permission is in
                // that list, e.g. permissions [ROLE_EDITOR] keeps only records with permission
                // ROLE_EDITOR.
                if (!searchForm.getPermissions().contains("ROLE_ADMIN")) {
                    context.addSearchPredicate(ConditionOperatorType.AND, "permission", QueryConditionType.IN, searchForm.getPermissions());
                }
                HibernateSearchResult<DataExport> searchResult = context.getResult();
                // Totals come from the search result, not from the size of this page of hits.
                list = searchResult.getResult().hits();
                result.setTotalPage(searchResult.getTotalPage());
                result.setTotalCount(searchResult.getTotalCount());
            } else {
                // This path applies the same admin and permission filter inside
                // DataTransferService.getDataExports.
                Page<DataExport> pages = dataTransferService.getDataExports(searchForm);
                list = pages.getContent();
                result.setTotalCount(pages.getTotalElements());
                result.setTotalPage(pages.getTotalPages());
            }

            // emptyIfNull turns a null content list into an empty item list, and the totals set
            // above are kept.
            for (DataExport data : CollectionUtils.emptyIfNull(list)) {
                result.addListItem(DataServiceHelper.build(data));
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<DataExportDTO> getDataExport(String tenantAlias, Long id) {
        try {
            // StringUtils.isEmpty rejects null and "" but not blank text such as " ". A missing
            // alias or id is reported as WRONG_ACCESS before any lookup happens.
            if (StringUtils.isEmpty(tenantAlias) || id == null) throw new DataTransferException(DataTransferErrorType.WRONG_ACCESS);

            Optional<DataExport> data = dataTransferService.findDataExportById(tenantAlias, id);
            // Both of these exceptions are thrown inside the try, so they reach the caller through
            // the same ResponseHelper.result(e) path as unexpected errors.
            if (data.isEmpty()) throw new DataTransferException(DataTransferErrorType.NOT_FOUND);

            return ResponseHelper.result(DataServiceHelper.build(data.get()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<DataExportDTO> createDataExport(DataExportDTO data) {
        try {
            // The DTO becomes an entity, and the instance returned by save, not the one built
            // here, is turned back into the DTO.
            DataExport dataExport = DataExport.create(data);
            dataExport = dataTransferService.save(dataExport);
            return ResponseHelper.result(DataServiceHelper.build(dataExport));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<DataTransferDTO, DataTransferSearchForm> searchDataImports(DataTransferSearchForm searchForm) {
        ResponseListWrapper<DataTransferDTO, DataTransferSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<DataImport> list;
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                // Same flow as searchDataExports, over DataImport, with success as an extra field
                // name.
                HibernateSearchContext<DataImport, DataTransferSearchForm> context = new HibernateSearchContext<>(DataImport.class, searchForm, new String[]{"sectionType", "sectionName", "serviceId", "assetUrl", "success"});
                if (!searchForm.getPermissions().contains("ROLE_ADMIN")) {
                    context.addSearchPredicate(ConditionOperatorType.AND, "permission", QueryConditionType.IN, searchForm.getPermissions());
                }
                HibernateSearchResult<DataImport> searchResult = context.getResult();
                list = searchResult.getResult().hits();
                result.setTotalPage(searchResult.getTotalPage());
                result.setTotalCount(searchResult.getTotalCount());
            } else {
                Page<DataImport> pages = dataTransferService.getDataImports(searchForm);
                list = pages.getContent();
                result.setTotalCount(pages.getTotalElements());
                result.setTotalPage(pages.getTotalPages());
            }

            for (DataImport data : CollectionUtils.emptyIfNull(list)) {
                result.addListItem(DataServiceHelper.build(data));
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<DataTransferDTO> getDataImport(String tenantAlias, Long id) {
        try {
            // Same checks and error mapping as getDataExport, applied to import records.
            if (StringUtils.isEmpty(tenantAlias) || id == null) throw new DataTransferException(DataTransferErrorType.WRONG_ACCESS);

            Optional<DataImport> data = dataTransferService.findDataImportById(tenantAlias, id);
            if (data.isEmpty()) throw new DataTransferException(DataTransferErrorType.NOT_FOUND);

            return ResponseHelper.result(DataServiceHelper.build(data.get()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    @Transactional
    public ResponseData<DataTransferDTO> createDataImport(DataTransferDTO data) {
        try {
            // Same create, save and rebuild order as createDataExport; failures are likewise
            // returned rather than thrown.
            DataImport dataImport = DataImport.create(data);
            dataImport = dataTransferService.save(dataImport);
            return ResponseHelper.result(DataServiceHelper.build(dataImport));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }
}
