/*
 * Gives static code a way to register a service's secured APIs without having the service
 * injected. It finds ApiSecurityManageService in the application context on first use and keeps it
 * in a static field. registerPermissionData then forwards the request to
 * createOrUpdateApiPermissions.
 */
package io.lanrara.common.security.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.security.data.CreateSecuredApiRequest;
import io.lanrara.common.security.data.SecuredApiPermission;
import io.lanrara.common.web.response.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static access to ApiSecurityManageService for code that cannot have it injected.
 */
public class ApiSecurityServiceHelper {
    private static final Logger log = LoggerFactory.getLogger(ApiSecurityServiceHelper.class);

    private static ApiSecurityManageService apiSecurityManageService;

    /**
     * The lookup happens on first use, so the application context must be ready before the first
     * call.
     */
    private static ApiSecurityManageService getApiSecurityManageService() {
        if (apiSecurityManageService == null) {
            apiSecurityManageService = ApplicationContextHolder.getBean(ApiSecurityManageService.class);
        }
        return apiSecurityManageService;
    }

    /**
     * Registers the secured APIs of a service, replacing what it registered before. A refusal is
     * logged.
     */
    public static void registerPermissionData(String serviceName, List<SecuredApiPermission> permissions) {
        ResponseData<Boolean> result = getApiSecurityManageService().createOrUpdateApiPermissions(new CreateSecuredApiRequest(serviceName, permissions));
        // Failures are not thrown. createOrUpdateApiPermissions answers them in the response, and
        // here they are only logged as a warning.
        if (result.isError()) {
            log.warn("Secured APIs of {} were not registered: {}", serviceName, result.getError().getMessage());
        }
    }
}
