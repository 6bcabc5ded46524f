package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.PresentationFieldType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Overrides the presentation of a property the entity does not declare itself (e.g. a template property).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OverrideMetadata {

    String propertyName();

    PresentationFieldType fieldType();
}
