package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source of the options of an enumeration field: an EnumType class name or a custom option key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Enumeration {

    String enumType() default "";

    String customOptionKey() default "";
}
