/*
 * Static converters from data import and export entities to their transfer DTOs. Both copy the
 * shared transfer fields, cause, section URL and audit data built by AuditDTO.create. Export
 * conversion produces a DataExportDTO that also carries predicates and the search form class name,
 * while import conversion produces a plain DataTransferDTO.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.tenant.management.domain.DataExport;
import io.lanrara.tenant.management.domain.DataImport;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;

public class DataServiceHelper {

    /**
     * Builds the export DTO in stages: shared transfer fields and audit first, then cause and
     * section URL, then the fields only exports have.
     */
    public static DataExportDTO build(DataExport data) {
        // 일반정보
        DataTransferDTO transferInfo = new DataExportDTO()
                .withId(data.getId())
                .withTenantAlias(data.getTenantAlias())
                .withFile(data.getAsset())
                .withPermission(data.getPermission())
                .withServiceId(data.getServiceId())
                .withSectionType(data.getSectionType())
                .withServiceName(data.getServiceName())
                .withSuccess(data.getSuccess())
                .withErrorMessage(data.getErrorMessage())
                .withDescription(data.getDescription())
                .withAudit(AuditDTO.create(data));

        // 데이터 내보내기 정보
        DataExportDTO dto = (DataExportDTO) transferInfo
                .withCause(data.getCause())
                .withSectionUrl(data.getSectionUrl());
        // Predicates and the search form class name exist only on DataExportDTO, which is why the
        // shared chain result is cast to that type above. The cast relies on the with methods
        // returning the DataExportDTO the chain began with.
        return dto.withPredicates(data.getPredicates())
                .withSearchFormClassName(data.getSearchFormClassName());
    }

    /**
     * Import counterpart of the export build, with the same shared fields, cause and section URL
     * but no export-only fields, so a plain DataTransferDTO is enough.
     */
    public static DataTransferDTO build(DataImport data) {
        DataTransferDTO dto = new DataTransferDTO()
                .withId(data.getId())
                .withTenantAlias(data.getTenantAlias())
                .withFile(data.getAsset())
                .withPermission(data.getPermission())
                .withServiceId(data.getServiceId())
                .withSectionType(data.getSectionType())
                .withServiceName(data.getServiceName())
                .withSuccess(data.getSuccess())
                .withErrorMessage(data.getErrorMessage())
                .withDescription(data.getDescription())
                .withCause(data.getCause())
                .withAudit(AuditDTO.create(data));

        return dto.withSectionUrl(data.getSectionUrl());
    }
}
