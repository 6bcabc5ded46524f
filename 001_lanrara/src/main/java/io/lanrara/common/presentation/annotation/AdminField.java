/*
 * Kept at runtime on fields and read by reflection. Nested metadata such as HeaderField,
 * Enumeration, ReferenceFieldView, InlineMap and ViewFieldGroup are arrays because an annotation
 * member cannot be null.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin tool metadata of a field. Nested optional metadata are arrays, empty when not given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminField {

    /**
     * For the same reason, the empty-string defaults of name, propertyName, helpText, defaultValue
     * and maxLength stand for a value not given.
     */
    String name() default "";

    int order() default 0;

    PresentationFieldType fieldType() default PresentationFieldType.STRING;

    HeaderField[] headerField() default {};

    Enumeration[] enumeration() default {};

    boolean hidden() default false;

    boolean required() default false;

    String propertyName() default "";

    ReferenceFieldView[] referenceField() default {};

    ModifiableType[] modifiableType() default {};

    ViewFieldGroup[] group() default {};

    String helpText() default "";

    InlineMap[] inlineMap() default {};

    String defaultValue() default "";

    String maxLength() default "";
}
