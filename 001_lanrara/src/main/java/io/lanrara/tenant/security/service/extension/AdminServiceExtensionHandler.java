/*
 * Declares the login trace operations an admin extension handler answers: recording an attempt,
 * and reading the last successful login time or the failed count, which are returned through an
 * ExtensionResultHolder alongside a status.
 */
package io.lanrara.tenant.security.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.time.LocalDateTime;

/**
 * 관리자 서비스 확장
 */
public interface AdminServiceExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType loginTrace(String userId, boolean success);

    ExtensionResultStatusType getLastLoggedInDate(String userId, ExtensionResultHolder<LocalDateTime> resultHolder);

    ExtensionResultStatusType getLatestFailedCount(String userId, ExtensionResultHolder<Integer> resultHolder);
}
