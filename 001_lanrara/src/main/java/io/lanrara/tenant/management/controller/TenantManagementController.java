/*
 * Serves the tenant management endpoint under /tenant, covering custom option creation and data
 * exports and imports. Each method passes its input straight to CustomOptionManageService or
 * DataTransferManageService and returns the service's ResponseData unchanged. Only custom option
 * creation adds logic of its own: it chooses between a system option and an ordinary one from the
 * caller's roles.
 */
package io.lanrara.tenant.management.controller;

import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.tenant.TenantManagementEndpoint;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.service.CustomOptionManageService;
import io.lanrara.tenant.management.service.DataTransferManageService;
import io.lanrara.tenant.security.data.DataExportDTO;
import io.lanrara.tenant.security.data.DataTransferDTO;

import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tenant")
@ConditionalExcludeScan
public class TenantManagementController implements TenantManagementEndpoint {

    private static final Logger log = LoggerFactory.getLogger(TenantManagementController.class);

    protected final CustomOptionManageService customOptionManageService;

    protected final DataTransferManageService dataTransferManageService;

    public TenantManagementController(final CustomOptionManageService customOptionManageService,
                                      final DataTransferManageService dataTransferManageService) {
        this.customOptionManageService = customOptionManageService;
        this.dataTransferManageService = dataTransferManageService;
    }

    /**
     * Creates a system option only when the caller holds ROLE_ADMIN and systemOption is true. Any
     * other combination falls through to an ordinary option, so a non-admin who asks for a system
     * option gets a regular one without an error.
     */
    @Override
    public ResponseData<CustomOptionDTO> createCustomOption(@RequestBody final CustomOptionCreateForm form, @RequestParam(required = false) final Boolean systemOption) {
        final SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        // BooleanUtils.toBoolean maps a null flag to false, so leaving out the request parameter
        // never selects a system option.
        if (authentication.getRoles().contains("ROLE_ADMIN") && BooleanUtils.toBoolean(systemOption)) {
            return customOptionManageService.createSystemOption(form);
        }
        return customOptionManageService.create(form);
    }

    /**
     * Export and import requests reach DataTransferManageService as received, with no role check
     * in this controller.
     */
    @Override
    public ResponseData<DataExportDTO> createDataExport(final DataExportDTO dto) {
        return dataTransferManageService.createDataExport(dto);
    }

    @Override
    public ResponseData<DataTransferDTO> createDataImport(final DataTransferDTO dto) {
        return dataTransferManageService.createDataImport(dto);
    }
}
