/*
 * Uses a self-referencing type parameter so the with... setters return the concrete subclass and
 * can be chained after one another.
 */
package io.lanrara.common.security.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.data.annotation.Id;

/**
 * One sign-in attempt of a user, as stored in MongoDB. The creation time is set when the trace is
 * built.
 */
public abstract class UserLoginTrace<T extends UserLoginTrace<T>> implements Serializable {

    @Id
    protected String id;
    protected String userId;
    /**
     * Kept as a Boolean and may be null. isSuccess maps null to false through BooleanUtils.
     */
    protected Boolean success;
    /**
     * Zero unless withFailedCount sets it.
     */
    protected int failedCount;
    protected String ipAddress;
    protected LocalDateTime createdAt = LocalDateTime.now();

    /**
     * The unchecked cast holds only when a subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T withUserId(String userId) {
        this.userId = userId;
        return self();
    }

    public T withSuccess(boolean success) {
        this.success = success;
        return self();
    }

    public T withFailedCount(int failedCount) {
        this.failedCount = failedCount;
        return self();
    }

    public T withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return self();
    }

    public boolean isSuccess() {
        return BooleanUtils.toBoolean(success);
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }
}
