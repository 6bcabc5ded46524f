/*
 * Declares the persistence-side operations for data export and data import records: lookup by
 * tenant alias and id, paged search driven by a DataTransferSearchForm, and save, with the same
 * three operations for each record type.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.tenant.management.data.DataTransferSearchForm;
import io.lanrara.tenant.management.domain.DataExport;
import io.lanrara.tenant.management.domain.DataImport;

import java.util.Optional;

import org.springframework.data.domain.Page;

public interface DataTransferService {

    Optional<DataExport> findDataExportById(String tenantAlias, Long id);

    Page<DataExport> getDataExports(DataTransferSearchForm searchForm);

    DataExport save(DataExport dataExport);

    Optional<DataImport> findDataImportById(String tenantAlias, Long id);

    Page<DataImport> getDataImports(DataTransferSearchForm searchForm);

    DataImport save(DataImport dataImport);
}
