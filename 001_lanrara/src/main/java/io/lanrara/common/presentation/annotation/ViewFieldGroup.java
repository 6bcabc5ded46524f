/*
 * Nested-only annotation that places a field in a GroupEnumType group, used by the group arrays of
 * AdminField and AdminCollectionField.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.GroupEnumType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ViewFieldGroup {

    GroupEnumType type();
}
