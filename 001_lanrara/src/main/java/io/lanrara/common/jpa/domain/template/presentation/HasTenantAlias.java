package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding the alias of a tenant.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasTenantAlias<T> {

    default String getTenantAlias() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setTenantAlias(String tenantAlias) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    @SuppressWarnings("unchecked")
    default T withTenantAlias(String tenantAlias) {
        setTenantAlias(tenantAlias);
        return (T) this;
    }
}
