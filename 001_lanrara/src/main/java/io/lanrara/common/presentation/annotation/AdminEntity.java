package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin tool metadata of an entity or form. Nested optional metadata are arrays, empty when not given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdminEntity {

    String name();

    String headerProperty() default "";

    boolean readOnly() default false;

    boolean supportDeleteAll() default true;

    FormActionType[] overrideEntityFormActions() default {};

    MainActionType[] overrideMainActions() default {};

    MassIndexer[] massIndexer() default {};

    OverrideMetadata[] overrideFieldMetadata() default {};
}
