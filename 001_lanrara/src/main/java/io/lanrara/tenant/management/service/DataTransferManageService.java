/*
 * Contract for managing data transfer records: paged searches, single lookups and creation, for
 * both exports and imports, each result wrapped in ResponseData or ResponseListData. Single
 * lookups take the tenant alias together with the record id. Exports use the DataExportDTO subtype
 * and imports use the base DataTransferDTO.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.management.data.DataTransferSearchForm;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;

public interface DataTransferManageService {

    /**
     * 내보내기 정보를 조회
     *
     * @param searchForm - 데이터 전송 검색폼
     * @return 조회된 내보내기 정보
     */
    ResponseListData<DataExportDTO, DataTransferSearchForm> searchDataExports(DataTransferSearchForm searchForm);

    ResponseData<DataExportDTO> getDataExport(String tenantAlias, Long id);

    /**
     * 데이터 내보내기
     */
    ResponseData<DataExportDTO> createDataExport(DataExportDTO dto);

    /**
     * 데이터 가져오기 정보 조회
     */
    ResponseListData<DataTransferDTO, DataTransferSearchForm> searchDataImports(DataTransferSearchForm searchForm);

    ResponseData<DataTransferDTO> getDataImport(String tenantAlias, Long id);

    /**
     * 데이터 가져오기
     */
    ResponseData<DataTransferDTO> createDataImport(DataTransferDTO dataTransferDTO);

}
