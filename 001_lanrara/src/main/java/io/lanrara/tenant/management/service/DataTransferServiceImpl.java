/*
 * Implements DataTransferService by delegating to the repositories exposed by DataExportDao and
 * DataImportDao. Paged searches build a SimpleSearchContext from the search form and add a
 * permission filter for non-admin callers, then hand it to the repository's findAll. Lookups pass
 * the tenant alias and id straight to repository finders, and saves run in transactions declared
 * here.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.tenant.management.dao.DataExportDao;
import io.lanrara.tenant.management.dao.DataImportDao;
import io.lanrara.tenant.management.data.DataTransferSearchForm;
import io.lanrara.tenant.management.domain.DataExport;
import io.lanrara.tenant.management.domain.DataImport;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmDataExportService")
public class DataTransferServiceImpl implements DataTransferService {

    private final DataExportDao exportDao;
    private final DataImportDao importDao;

    public DataTransferServiceImpl(DataExportDao exportDao, DataImportDao importDao) {
        this.exportDao = exportDao;
        this.importDao = importDao;
    }

    @Override
    public Optional<DataExport> findDataExportById(String tenantAlias, Long id) {
        // Scoping by tenantAlias is left to the repository query. No argument check happens here,
        // which is why DataTransferManageServiceImpl rejects empty aliases and null ids before
        // calling.
        return exportDao.getRepository().findDataExportById(tenantAlias, id);
    }

    @Override
    public Page<DataExport> getDataExports(DataTransferSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(DataExport.class, searchForm, new String[]{"sectionType", "sectionName", "serviceId", "assetUrl"});
        // Same rule as the Hibernate path in DataTransferManageServiceImpl: unless the permission
        // list contains ROLE_ADMIN, results are limited to records whose permission is in that
        // list.
        if (!searchForm.getPermissions().contains("ROLE_ADMIN")) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "permission", QueryConditionType.IN, searchForm.getPermissions());
        }
        return exportDao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    @Transactional
    public DataExport save(DataExport dataExport) {
        // Returns the repository's result, and callers use that result in place of the argument.
        return exportDao.getRepository().save(dataExport);
    }

    @Override
    public Optional<DataImport> findDataImportById(String tenantAlias, Long id) {
        return importDao.getRepository().findDataImportById(tenantAlias, id);
    }

    @Override
    public Page<DataImport> getDataImports(DataTransferSearchForm searchForm) {
        // The import search also names success among its fields.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(DataImport.class, searchForm, new String[]{"sectionType", "sectionName", "serviceId", "assetUrl", "success"});
        if (!searchForm.getPermissions().contains("ROLE_ADMIN")) {
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.AND, "permission", QueryConditionType.IN, searchForm.getPermissions());
        }
        return importDao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    @Transactional
    public DataImport save(DataImport dataImport) {
        return importDao.getRepository().save(dataImport);
    }

}
