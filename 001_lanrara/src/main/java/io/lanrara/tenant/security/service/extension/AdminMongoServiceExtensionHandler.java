/*
 * Stores the same administrator login traces as the JPA handler, but in MongoDB, and is enabled
 * only when DataProviderConfig.useMongoDB() is true. The bean is created unless
 * platform.config.provider.mongo is set to false, because the expression defaults to true.
 * loginTrace, getLastLoggedInDate and getLatestFailedCount follow the JPA logic step for step.
 * Unlike the JPA handler, a successful login here does not update the administrator's own
 * lastLoggedIn field.
 */
package io.lanrara.tenant.security.service.extension;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.tenant.security.dao.mongo.AdminUserLoginTraceMongoRepository;
import io.lanrara.tenant.security.domain.mongo.AdminUserLoginTrace;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

/**
 * 관리자 서비스 확장이 설정된 경우 MongoDB 기반 Extension
 */
@ConditionalOnExpression("${platform.config.provider.mongo:true}")
@RegisterExtensionHandler(manager = AdminServiceExtensionManager.MANAGER, priority = 200)
public class AdminMongoServiceExtensionHandler implements AdminServiceExtensionHandler {
    protected final AdminUserLoginTraceMongoRepository repository;

    /**
     * The optional repository lets this bean be created when no Mongo repository bean is present.
     */
    public AdminMongoServiceExtensionHandler(@Autowired(required = false) AdminUserLoginTraceMongoRepository repository) {
        this.repository = repository;
    }

    @Override
    public boolean isEnabled() {
        return DataProviderConfig.useMongoDB();
    }

    @Override
    public ExtensionResultStatusType loginTrace(String userId, boolean success) {
        AdminUserLoginTrace trace;
        if (success) {
            trace = AdminUserLoginTrace.success(userId);
        } else {
            // Looked up without an outcome filter, so a failure after a success continues from the
            // success trace through fail().
            AdminUserLoginTrace lastTrace = getLastAdminUserLoginTrace(userId, null);
            if (lastTrace == null) {
                // 한번도 로그인한 적 없으면, 기록 생성.
                trace = AdminUserLoginTrace.create(userId, false, 1);
            } else {
                trace = lastTrace.fail();
            }
        }
        // Save errors are printed and swallowed, and HANDLED is returned regardless.
        saveAdminUserLoginTrace(trace);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getLastLoggedInDate(String userId, ExtensionResultHolder<LocalDateTime> resultHolder) {
        AdminUserLoginTrace trace = getLastAdminUserLoginTrace(userId, true);
        LocalDateTime date = (trace == null) ? null : trace.getCreatedAt();
        resultHolder.setResult(date);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType getLatestFailedCount(String userId, ExtensionResultHolder<Integer> resultHolder) {
        AdminUserLoginTrace trace = getLastAdminUserLoginTrace(userId, null);
        // Example: no traces give 0, a latest success gives 0, and only a latest failure yields
        // its failed count.
        int result = (trace == null) ? 0 : trace.isSuccess() ? 0 : trace.getFailedCount();
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    /**
     * Both derived queries order by createdAt and then by id, descending, so two traces created at
     * the same moment still resolve to the one with the higher id.
     */
    protected AdminUserLoginTrace getLastAdminUserLoginTrace(String id, Boolean success) {
        // The newest trace of the user; a null flag leaves the outcome unfiltered.
        return success == null ? repository.findFirstByUserIdOrderByCreatedAtDescIdDesc(id) : repository.findFirstByUserIdAndSuccessOrderByCreatedAtDescIdDesc(id, success);
    }

    protected boolean saveAdminUserLoginTrace(AdminUserLoginTrace trace) {
        try {
            repository.save(trace);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
