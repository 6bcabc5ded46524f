package io.lanrara.common.jpa.domain.template;

/**
 * An entity owned by a tenant, given by its alias (TENANT_ALIAS).
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface TenantAlias<T> {

    default String getTenantAlias() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setTenantAlias(String tenantAlias) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
