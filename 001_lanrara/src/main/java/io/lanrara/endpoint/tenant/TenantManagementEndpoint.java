package io.lanrara.endpoint.tenant;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HTTP contract of the tenant management routes. The implementing controller gives the type-level
 * path (/tenant).
 */
public interface TenantManagementEndpoint {

    /**
     * POST /tenant/custom-option?systemOption=
     */
    @PostMapping("/custom-option")
    ResponseData<CustomOptionDTO> createCustomOption(@RequestBody CustomOptionCreateForm form,
                                                     @RequestParam(name = "systemOption", required = false) Boolean systemOption);

    /**
     * POST /tenant/data/export
     */
    @PostMapping("/data/export")
    ResponseData<DataExportDTO> createDataExport(@RequestBody DataExportDTO dto);

    /**
     * POST /tenant/data/import
     */
    @PostMapping("/data/import")
    ResponseData<DataTransferDTO> createDataImport(@RequestBody DataTransferDTO dto);
}
