/*
 * Records per-user login outcomes and reads back the last login time and recent failure count.
 */
package io.lanrara.tenant.security.service;

import java.time.LocalDateTime;

public interface AdminUserLoginTraceService {

    boolean loginTrace(String userId, boolean success);

    LocalDateTime getLastLoggedInDate(String userId);

    int getLatestFailedCount(String userId);

}
