/*
 * Models one login attempt by an admin user as a MongoDB document in the adminUserLoginTrace
 * collection. Every record built here gets the client IP of the current request. success and
 * create start fresh records, and fail derives the next failed record from this one.
 */
package io.lanrara.tenant.security.domain.mongo;

import io.lanrara.common.security.data.UserLoginTrace;
import io.lanrara.common.util.RequestUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document("adminUserLoginTrace")
@EqualsAndHashCode(callSuper = false)
public class AdminUserLoginTrace extends UserLoginTrace<AdminUserLoginTrace> {

    public static AdminUserLoginTrace success(String userId) {
        return create(userId, true, 0);
    }

    public static AdminUserLoginTrace create(String userId, boolean success, int failedCount) {
        return new AdminUserLoginTrace().withUserId(userId)
                .withSuccess(success)
                .withFailedCount(failedCount)
                .withIpAddress(RequestUtil.getClientIp());
    }

    /**
     * Builds a new failed record for the same user. Its count is this trace's count plus one when
     * this trace was not a success, with a null success counting as not a success. When this trace
     * was a success, the count is 0.
     */
    public AdminUserLoginTrace fail() {
        return create(this.getUserId(), false, BooleanUtils.toBoolean(success) ? 0 : this.getFailedCount() + 1);
    }
}
