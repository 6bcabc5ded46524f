/*
 * Kept at runtime on fields, so it is read by reflection; an empty name or targetEntity and an
 * empty group array stand for a value not given, and addType defaults to ENTITY_FORM.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CollectionFieldAddType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin tool metadata of a collection field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminCollectionField {

    String name() default "";

    int order() default 0;

    ViewFieldGroup[] group() default {};

    String targetEntity() default "";

    CollectionFieldAddType addType() default CollectionFieldAddType.ENTITY_FORM;
}
