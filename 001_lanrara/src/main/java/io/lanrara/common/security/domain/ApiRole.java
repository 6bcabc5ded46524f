/*
 * Stores one named API role as a JPA entity in T_API_ROLE, in the same cache region as ApiKey. The
 * service creates roles, requires every role given to a key to exist here, and lists each role
 * together with the secured APIs that name it.
 */
package io.lanrara.common.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A role that API keys are granted and secured APIs require.
 */
@Entity
@Table(name = "T_API_ROLE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenantApiKey-entity")
@Description(name = "API 권한", comment = "API 키에 부여하는 권한 정보. 보안 API는 접근에 필요한 API 권한을 갖는다.")
public class ApiRole implements EssentialEntity<ApiRole> {
    private static final long serialVersionUID = -6052183369823115527L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * Unique and non-null. createApiRole also looks the value up before inserting and answers
     * DUPLICATED_API_ROLE. Key roles and SecuredApi.role are matched against it as exact strings.
     */
    @Column(name = "ROLE", unique = true, nullable = false)
    @Description(name = "권한", comment = "API 권한 문자열")
    private String role;

    /**
     * Free text of up to 1000 characters. The service copies it straight from the create request.
     */
    @Column(name = "DESCRIPTION", length = 1000)
    @Description(name = "설명", comment = "API 권한 설명")
    private String description;

    public ApiRole() {
    }

    @Override
    public String toString() {
        // Prints id and role only, leaving out the description.
        return new ToStringBuilder(this).append("id", id).append("role", role).toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }
}
