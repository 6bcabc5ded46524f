/*
 * Gives type-safe Querydsl paths to the three parts of the embedded Name, so predicates and
 * orderings can be built without string property names.
 */
package io.lanrara.common.jpa.domain.embedded;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QName is a Querydsl query type for Name
 */
public class QName extends BeanPath<Name> {

    private static final long serialVersionUID = 1519592451L;

    /**
     * Shared root instance bound to the variable "name". The Path and PathMetadata constructors
     * instead attach these paths under a parent path.
     */
    public static final QName name = new QName("name");

    public final StringPath firstName = createString("firstName");

    public final StringPath lastName = createString("lastName");

    public final StringPath middleName = createString("middleName");

    public QName(String variable) {
        super(Name.class, PathMetadataFactory.forVariable(variable));
    }

    public QName(Path<? extends Name> path) {
        super(path.getType(), path.getMetadata());
    }

    public QName(PathMetadata metadata) {
        super(Name.class, metadata);
    }

}
