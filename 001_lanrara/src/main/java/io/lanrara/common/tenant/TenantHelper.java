package io.lanrara.common.tenant;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.endpoint.tenant.TenantClientService;

import org.apache.commons.lang3.StringUtils;

public final class TenantHelper {
    private static final String TENANT_CLIENT_SERVICE = "rcmTenantClientService";

    private TenantHelper() {
    }

    /**
     * Throws TENANT_NOT_FOUND when the alias is empty or names no tenant, or when no tenant client
     * service is available to check it.
     */
    public static void validateTenantAlias(String tenantAlias) throws TenantServiceException {
        if (StringUtils.isEmpty(tenantAlias)) {
            throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
        }
        TenantClientService tenantClientService = ApplicationContextHolder.getBean(TENANT_CLIENT_SERVICE, TenantClientService.class);
        if (tenantClientService == null || !tenantClientService.validateTenant(tenantAlias)) {
            throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
        }
    }
}
