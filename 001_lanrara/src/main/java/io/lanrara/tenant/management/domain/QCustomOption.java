/*
 * Querydsl query type for CustomOption, with typed paths for its scalar properties and for its
 * values list. Each path is a child of this instance's metadata, and customOption is the shared
 * default alias.
 */
package io.lanrara.tenant.management.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QCustomOption is a Querydsl query type for CustomOption
 */
public class QCustomOption extends EntityPathBase<CustomOption> {

    private static final long serialVersionUID = 764859118L;

    public static final QCustomOption customOption = new QCustomOption("customOption");

    public final StringPath description = createString("description");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final BooleanPath systemOption = createBoolean("systemOption");

    /**
     * Elements of this list are read as QCustomOptionValue paths, so any() or get(i) exposes that
     * type's paths in a predicate, for example customOption.values.any().id.eq(5L).
     */
    public final ListPath<CustomOptionValue, QCustomOptionValue> values = this.<CustomOptionValue, QCustomOptionValue>createList("values", CustomOptionValue.class, QCustomOptionValue.class, PathInits.DIRECT2);

    /**
     * The variable name becomes the alias of the rendered query.
     */
    public QCustomOption(String variable) {
        super(CustomOption.class, PathMetadataFactory.forVariable(variable));
    }

    public QCustomOption(Path<? extends CustomOption> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCustomOption(PathMetadata metadata) {
        super(CustomOption.class, metadata);
    }

}
