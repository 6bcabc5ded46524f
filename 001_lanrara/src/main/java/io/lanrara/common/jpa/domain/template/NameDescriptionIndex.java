package io.lanrara.common.jpa.domain.template;

/**
 * NameDescription whose name and description are also search index fields.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * these defaults only throw when a class was not transformed.
 */
public interface NameDescriptionIndex<T> extends NameDescription<T> {

}
