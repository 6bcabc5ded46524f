package io.lanrara.common.jpa.domain.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.annotations.IdGeneratorType;

/**
 * Generates the identifier of an entity. Numeric ids come from the shared "default" segment, or
 * from a segment of their own named by value() when separate is true (see PlatformIdGenerator).
 * String ids get a random UUID.
 */
@IdGeneratorType(PlatformIdGenerator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface IdGenerator {

    String value() default "";

    boolean separate() default false;
}
