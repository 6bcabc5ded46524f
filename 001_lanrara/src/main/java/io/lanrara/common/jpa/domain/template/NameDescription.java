package io.lanrara.common.jpa.domain.template;

/**
 * An entity with a name and a description (NAME, DESCRIPTION). The accessors are those of
 * EssentialEntity.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface NameDescription<T> extends EssentialEntity<T> {

}
