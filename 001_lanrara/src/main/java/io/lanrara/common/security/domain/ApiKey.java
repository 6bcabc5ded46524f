/*
 * Stores one issued API key as a JPA entity in T_API_KEY, cached in the second-level region
 * "tenantApiKey-entity", which it shares with ApiRole. The tenant alias, name, description, active
 * flag and timestamps that the service reads and writes are not declared as fields here; they come
 * in through the implemented template interfaces. ApiSecurityManageServiceImpl fills the entity on
 * creation, changes it on update, and maps it to ApiKeyDTO.
 */
package io.lanrara.common.security.domain;

import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;

/**
 * API key of a tenant and site. A caller presenting the key acts for that tenant and site, with
 * the API roles granted to the key.
 */
@Entity
@Table(name = "T_API_KEY")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenantApiKey-entity")
@Description(name = "API 키", comment = "테넌트와 사이트에 발급한 API 키 정보. API 키에 부여한 API 권한으로 보안 API에 접근할 수 있다.")
public class ApiKey implements EssentialEntity<ApiKey>, TenantAlias<ApiKey>, NameDescription<ApiKey>, SoftDelete<ApiKey> {
    private static final long serialVersionUID = 2310858541436807196L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * The key string callers present. It is unique and non-null, and it is the lookup value for
     * resolve, update, delete and permission queries. The service fills it with a 43-character
     * URL-safe Base64 value built from 32 random bytes.
     */
    @Column(name = "API_KEY", unique = true, nullable = false)
    @Description(name = "API 키", comment = "발급된 API 키 값")
    private String apiKey;

    /**
     * The column allows null, and createApiKey copies the form's site alias without any check, so
     * a key may belong to a tenant with no site.
     */
    @Column(name = "SITE_ALIAS")
    @Description(name = "사이트 별칭", comment = "API 키가 속한 사이트의 별칭")
    private String siteAlias;

    /**
     * Role strings are kept in one column of up to 2000 characters through
     * StringArrayTypeConverter. Before a key is saved, the service checks each name against
     * ApiRole.role.
     */
    @Column(name = "ROLES", length = 2000)
    @Type(StringArrayTypeConverter.class)
    @Description(name = "API 권한", comment = "API 키에 부여된 API 권한 목록")
    private String[] roles;

    public ApiKey() {
    }

    @Override
    public String toString() {
        // Only id and siteAlias are appended, so the key value and roles do not appear in log
        // output of this entity.
        return new ToStringBuilder(this)
            .append("id", id)
            .append("siteAlias", siteAlias)
            .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSiteAlias() {
        return siteAlias;
    }

    /**
     * Returns the field's own array, so changing its elements changes the entity.
     */
    public String[] getRoles() {
        return roles;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    public void setSiteAlias(final String siteAlias) {
        this.siteAlias = siteAlias;
    }

    public void setRoles(final String[] roles) {
        this.roles = roles;
    }
}
