package io.lanrara.common.jpa.domain.template;

/**
 * A name/value attribute of an owner entity (NAME, VALUE), and whether it holds a custom field
 * (CUSTOM_FIELD). The name and value accessors are those of EssentialEntity.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface Attribute<T> extends EssentialEntity<T> {

    default Boolean getCustomField() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setCustomField(Boolean customField) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }
}
