/*
 * Nested-only annotation used in AdminField.inlineMap; requiredValue defaults to false.
 */
package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface InlineMap {

    boolean requiredValue() default false;
}
