package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the mass indexer bean that rebuilds the search index of the entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MassIndexer {

    String indexer();

    String entityClassName();
}
