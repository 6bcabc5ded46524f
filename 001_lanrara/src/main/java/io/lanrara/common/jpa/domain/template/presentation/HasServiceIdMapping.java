package io.lanrara.common.jpa.domain.template.presentation;

/**
 * A form or DTO holding the id of the service a record belongs to.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getter and setter defaults only throw when a class was not transformed.
 */
public interface HasServiceIdMapping<T> {

    default String getServiceId() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setServiceId(String serviceId) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
