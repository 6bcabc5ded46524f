/*
 * JPA entity holding one access restriction for an admin user, as a type plus a value, stored in
 * T_ADMIN_USER_RESTRICTION. The AdminField annotations drive the admin screen: the id is shown
 * first, then the value at order 100 and the type at order 200, with the type defaulting to
 * IP_ADDRESS. Equality and hashing use only the type and value, so the id and the linked user play
 * no part when restrictions are compared or kept in hash-based collections.
 */
package io.lanrara.tenant.security.domain;

import com.google.common.base.MoreObjects;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.tenant.security.type.UserRestrictionType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_ADMIN_USER_RESTRICTION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@AdminEntity(name = "AdminUser_EmailAddress_HelpText")
@Description(name = "관리자 접근 제한", comment = "관리자 접근 제한에 대한 정보를 설정할 수 있다. 현재는 IP 주소를 통한 접근 제어를 지원한다.")
public class AdminUserRestriction implements EssentialEntity {
    private static final long serialVersionUID = -7571520345648725710L;

    @Id
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    private Long id;

    /**
     * Required owner link; refreshing this row also refreshes the user.
     */
    @ManyToOne(targetEntity = AdminUser.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "USER_ID")
    @IndexField
    @Description(name = "관리자 ID", comment = "접근 제한에 매핑된 관리자 정보")
    protected AdminUser adminUser;

    /**
     * The enum is named by its fully qualified class name string, so renaming or moving
     * UserRestrictionType requires updating this literal.
     */
    @Column(name = "RESTRICTION_TYPE")
    @AdminField(name = "유형", order = 200, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.tenant.security.type.UserRestrictionType"),
            headerField = @HeaderField(order = 200),
            required = true,
            defaultValue = "IP_ADDRESS"
    )
    @Description(name = "제한 유형", comment = "제한을 어떤 유형으로 진행할지에 대한 정보. 현재는 IP_ADDRESS 만 사용하고 있다.")
    private UserRestrictionType userRestrictionType;

    /**
     * The admin form caps input at 20 characters and demands a value; the column mapping itself
     * sets no length.
     */
    @Column(name = "VALUE")
    @AdminField(name = "제약 사항", order = 100, fieldType = PresentationFieldType.STRING,
            headerField = @HeaderField(order = 100),
            required = true, maxLength = "20"
    )
    @Description(name = "제한 사항", comment = "유형이 IP_ADDRESS 일 경우, 접근을 허용할 IP 주소 값이 들어간다.")
    private String value;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // The pattern match rejects null and unrelated types and binds the other instance for the
        // field checks.
        if (!(o instanceof AdminUserRestriction that))
            return false;
        // Objects.equals treats two null types or two null values as equal. Example: two
        // restrictions for different users with type IP_ADDRESS and the same address are equal.
        return Objects.equals(getUserRestrictionType(), that.getUserRestrictionType()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping the rule that equal objects have equal
        // hashes.
        return Objects.hash(getUserRestrictionType(), getValue());
    }

    /**
     * An unset userRestrictionType is shown as null.
     */
    @Override
    public String toString() {
        // Prints the type through getType() rather than the enum itself.
        return MoreObjects.toStringHelper(this)
                .add("userRestrictionType", userRestrictionType == null ? null : userRestrictionType.getType())
                .add("value", value)
                .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public AdminUser getAdminUser() {
        return adminUser;
    }

    public UserRestrictionType getUserRestrictionType() {
        return userRestrictionType;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    public void setUserRestrictionType(final UserRestrictionType userRestrictionType) {
        this.userRestrictionType = userRestrictionType;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }
}
