package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Shows the field as a column of the admin list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface HeaderField {

    int order();

    boolean sortable() default true;

    boolean searchable() default true;
}
