package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.RequestUtil;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One sign-in attempt of an admin user, stored when MongoDB is not the data provider. Rows are
 * only inserted, never changed, so the creation time is also the last update.
 */
@Entity
@Table(name = "T_ADMIN_USER_LOGIN_TRACE")
@Description(name = "관리자 로그인 이력", comment = "관리자의 로그인 성공, 실패 이력. 연속으로 실패한 횟수를 함께 저장한다.")
public class AdminUserLoginTrace implements Serializable {
    private static final long serialVersionUID = 6281570245374139208L;

    @Id
    @IdGenerator(value = "AdminUserLoginTrace", separate = true)
    private Long id;

    @Column(name = "USER_ID")
    @Description(name = "관리자 로그인 아이디", comment = "로그인을 시도한 관리자의 로그인 아이디")
    private String userId;

    @Column(name = "IS_SUCCESS")
    @Description(name = "성공 여부", comment = "로그인 성공 여부")
    private Boolean success;

    @Column(name = "FAILED_COUNT")
    @Description(name = "실패 횟수", comment = "연속으로 로그인에 실패한 횟수. 성공하면 0부터 다시 센다.")
    private int failedCount;

    @Column(name = "IP_ADDRESS")
    @Description(name = "IP 주소", comment = "로그인을 요청한 IP 주소")
    private String ipAddress;

    @Embedded
    @Description(name = "생성 정보", comment = "이력 생성 일시")
    private Created created = new Created();

    public AdminUserLoginTrace() {
    }

    public static AdminUserLoginTrace success(String userId) {
        return create(userId, true, 0);
    }

    /**
     * The client IP is read from the current request, when there is one.
     */
    public static AdminUserLoginTrace create(String userId, boolean success, int failedCount) {
        AdminUserLoginTrace trace = new AdminUserLoginTrace();
        trace.userId = userId;
        trace.success = success;
        trace.failedCount = failedCount;
        trace.ipAddress = RequestUtil.getClientIp();
        return trace;
    }

    /**
     * A new failed trace after this one: the count restarts at 0 after a success, otherwise it
     * grows by one.
     */
    public AdminUserLoginTrace fail() {
        return create(this.userId, false, isSuccess() ? 0 : this.failedCount + 1);
    }

    public boolean isSuccess() {
        return BooleanUtils.toBoolean(success);
    }

    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }

    public LocalDateTime getLastUpdated() {
        return getCreatedAt();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("userId", userId)
            .append("success", success)
            .append("failedCount", failedCount)
            .toString();
    }

    public Long getId() {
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

    public Created getCreated() {
        return created;
    }

    /**
     * Creation time of a trace, set when the trace is built.
     */
    @Embeddable
    public static class Created implements Serializable {
        private static final long serialVersionUID = 1L;

        @Column(name = "CREATED_AT")
        private LocalDateTime createdAt = LocalDateTime.now();

        public LocalDateTime getCreatedAt() {
            return createdAt;
        }
    }
}
