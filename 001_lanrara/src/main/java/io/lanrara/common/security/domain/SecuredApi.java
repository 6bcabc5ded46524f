/*
 * Stores one row of the secured API registry in T_SECURED_API, with no second-level cache. A
 * service's rows are replaced as one set: createOrUpdateApiPermissions deletes every row carrying
 * the service name and inserts the new list. So the ids of a service's APIs change on each
 * registration. The rows are read back by role for key permissions and role listings, and all at
 * once for the whole registry.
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

/**
 * One secured API that a service registered: method, path and the API role it requires.
 */
@Entity
@Table(name = "T_SECURED_API")
@Description(name = "보안 API", comment = "서비스가 등록한 보안 API 정보. 서비스 단위로 등록되며, 다시 등록하면 해당 서비스의 정보가 교체된다.")
public class SecuredApi implements EssentialEntity<SecuredApi> {
    private static final long serialVersionUID = 4795403626517006315L;

    @Id
    @IdGenerator
    private Long id;

    /**
     * The only non-null column besides the id, and the unit of replacement. For example, if
     * service "order" has 3 rows and registers 2, the 3 are deleted and 2 are inserted.
     */
    @Column(name = "SERVICE_NAME", nullable = false)
    @Description(name = "서비스명", comment = "API를 제공하는 서비스 이름")
    private String serviceName;

    /**
     * Stored as given, with no check against the HTTP method names.
     */
    @Column(name = "METHOD")
    @Description(name = "HTTP 메서드", comment = "API의 HTTP 메서드")
    private String method;

    /**
     * Up to 2000 characters. It is copied from the registration without normalization.
     */
    @Column(name = "PATH", length = 2000)
    @Description(name = "경로", comment = "API 경로")
    private String path;

    /**
     * Not checked against ApiRole when it is registered. A key sees this API only when one of its
     * role strings equals this value.
     */
    @Column(name = "ROLE")
    @Description(name = "API 권한", comment = "API 접근에 필요한 API 권한")
    private String role;

    @Column(name = "DESCRIPTION", length = 1000)
    @Description(name = "설명", comment = "API 설명")
    private String description;

    public SecuredApi() {
    }

    /**
     * Leaves out id and description.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("serviceName", serviceName)
            .append("method", method)
            .append("path", path)
            .append("role", role)
            .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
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

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }
}
