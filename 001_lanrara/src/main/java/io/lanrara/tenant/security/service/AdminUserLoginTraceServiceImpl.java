/*
 * Delegates every login-trace call to the admin service extension proxy, which does the recording
 * and fills the result holders.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.tenant.security.service.extension.AdminServiceExtensionManager;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmAdminUserLoginTraceService")
public class AdminUserLoginTraceServiceImpl implements AdminUserLoginTraceService {

    protected final AdminServiceExtensionManager extensionManager;

    public AdminUserLoginTraceServiceImpl(AdminServiceExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
    }

    /**
     * Returns true when the extension call completes and false when it throws; the exception is
     * printed, not propagated.
     */
    @Transactional
    @Override
    public boolean loginTrace(String userId, boolean success) {
        try {
            extensionManager.getProxy().loginTrace(userId, success);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The returned date is whatever the holder contains after the extension call.
     */
    @Override
    public LocalDateTime getLastLoggedInDate(String userId) {
        ExtensionResultHolder<LocalDateTime> resultHolder = new ExtensionResultHolder<>();
        extensionManager.getProxy().getLastLoggedInDate(userId, resultHolder);
        return resultHolder.getResult();
    }

    /**
     * The count is read from the holder the same way and unboxed from Integer to int.
     */
    @Override
    public int getLatestFailedCount(String userId) {
        ExtensionResultHolder<Integer> resultHolder = new ExtensionResultHolder<>();
        extensionManager.getProxy().getLatestFailedCount(userId, resultHolder);
        return resultHolder.getResult();
    }
}
