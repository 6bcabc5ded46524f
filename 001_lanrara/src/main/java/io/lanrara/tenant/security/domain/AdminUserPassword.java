/*
 * JPA entity for one stored password of an admin user, with an optional validity window, kept in
 * T_ADMIN_USER_PASSWORD. Several rows may link to the same user through USER_ID, and
 * isChangeRequired decides from the window or the creation time whether a row is due for
 * replacement.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_ADMIN_USER_PASSWORD")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Description(name = "관리자 비밀번호", comment = "관리자 비밀번호. 비밀번호 이외에 사용가능한 기간 설정 등 추가적인 정보를 관리한다. 또한 관리자 비밀번호를 이력으로 관리하고 비밀번호에 재사용에 대한 허용 여부 등을 체크할 수 있다.")
public class AdminUserPassword implements EssentialEntity<AdminUserPassword>, AvailableDatetime<AdminUserPassword> {
    private static final long serialVersionUID = 1992178794635338326L;

    @Id
    @IdGenerator(value = "TenantUserPassword", separate = true)
    protected Long id;

    @ManyToOne(targetEntity = AdminUser.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "USER_ID")
    @IndexField
    @Description(name = "관리자 ID", comment = "비밀번호에 매핑된 관리자 정보")
    protected AdminUser adminUser;

    @Column(name = "PASSWORD")
    @Description(name = "비밀번호", comment = "비밀번호")
    protected String password;

    /**
     * Returns true once the deadline is reached; the deadline is availableUntil if set, otherwise
     * createdAt plus days, so an explicit end date overrides the days argument.
     */
    public boolean isChangeRequired(long days) {

        var availableUntil = getAvailableUntil();

        if (availableUntil == null) {

            // Example: a row created 100 days ago with days = 90 has a deadline 10 days ago and
            // yields true; with days = 120 it is 20 days ahead and yields false.
            availableUntil = getCreatedAt().plusDays(days);
        }

        // Not after now means a deadline equal to the current instant already counts as due.
        return !availableUntil.isAfter(LocalDateTime.now());
    }

    @Override
    public Long getId() {
        return id;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public String getPassword() {
        return password;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
