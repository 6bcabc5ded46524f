/*
 * Records administrator login attempts as trace rows through a JPA repository and answers two
 * queries from them: the time of the last successful login and the current count of failed
 * attempts. It is enabled only when DataProviderConfig.useMongoDB() is false, the exact opposite
 * of the Mongo-based handler, and both register with the same manager. All three operations read
 * the newest trace through getLastAdminUserLoginTrace, so a failure builds on whatever trace was
 * written last. Each operation reports HANDLED to the manager.
 */
package io.lanrara.tenant.security.service.extension;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.tenant.security.dao.AdminUserLoginTraceRepository;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserLoginTrace;
import io.lanrara.tenant.security.service.AdminUserService;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;

/**
 * MongoDB 를 사용하지 않는 경우 JPA 기반 관리자 서비스 Extension
 */
@RegisterExtensionHandler(manager = AdminServiceExtensionManager.MANAGER, priority = 100)
public class AdminJpaServiceExtensionHandler implements AdminServiceExtensionHandler {
    protected final AdminUserService adminUserService;
    protected final AdminUserLoginTraceRepository repository;

    /**
     * The repository is optional at injection, so Spring can create this handler even when no
     * login trace repository bean exists.
     */
    public AdminJpaServiceExtensionHandler(AdminUserService adminUserService, @Autowired(required = false) AdminUserLoginTraceRepository repository) {
        this.adminUserService = adminUserService;
        this.repository = repository;
    }

    @Override
    public boolean isEnabled() {
        return !DataProviderConfig.useMongoDB();
    }

    @Override
    public ExtensionResultStatusType loginTrace(String userId, boolean success) {
        AdminUserLoginTrace trace;
        if (success) {
            trace = AdminUserLoginTrace.success(userId);
        } else {
            // The newest trace is fetched with no outcome filter, so a failure right after a
            // success is derived from that success trace through fail().
            AdminUserLoginTrace lastTrace = getLastAdminUserLoginTrace(userId, null);
            if (lastTrace == null) {
                // 한번도 로그인한 적 없으면, 기록 생성.
                trace = AdminUserLoginTrace.create(userId, false, 1);
            } else {
                trace = lastTrace.fail();
            }
        }
        // A save that throws is printed and swallowed, and the boolean result is not checked, so
        // HANDLED is still returned.
        saveAdminUserLoginTrace(trace);

        if(success) {
            // 사용자 정보에도 마지막 로그인 정보 갱신
            AdminUser adminUser = adminUserService.findUserByLoginName(userId);
            if(adminUser != null) {
                // The user record takes the trace's lastUpdated value, while getLastLoggedInDate
                // reads createdAt from the newest successful trace.
                adminUser.setLastLoggedIn(trace.getLastUpdated());
                adminUserService.save(adminUser);
            }
        }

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
        // No trace and a latest trace that succeeded both give 0; only a latest failure reports
        // its stored count, so a single success resets the count callers see.
        int result = (trace == null) ? 0 : trace.isSuccess() ? 0 : trace.getFailedCount();
        resultHolder.setResult(result);
        return ExtensionResultStatusType.HANDLED;
    }

    protected AdminUserLoginTrace getLastAdminUserLoginTrace(String id, Boolean success) {
        // Page 0 with size 1 and newest createdAt first yields at most the single latest trace; an
        // empty page becomes null.
        FieldsSearchForm form = new DefaultSearchForm().withPage(0).withPageSize(1).withSort("created.createdAt DESC");
        final SimpleSearchContext context = new SimpleSearchContext(AdminUserLoginTrace.class, form);
        context.addSearchConditions(ConditionOperatorType.AND, SingleConditionItem.equal("userId", id));
        if (success != null) {
            context.addSearchConditions(ConditionOperatorType.AND, SingleConditionItem.equal("success", success));
        }
        Page<AdminUserLoginTrace> result = repository.findAll(context);
        if(result.isEmpty())
            return null;
        return result.toList().get(0);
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
