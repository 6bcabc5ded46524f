/*
 * Querydsl query type for CustomOptionValue, with an id path and a path to its owning
 * CustomOption. Each constructor funnels into the last one, which passes the PathInits to the
 * superclass. It builds customOption eagerly only when those inits mark it initialized, and leaves
 * it null otherwise, so callers read the association through customOption().
 */
package io.lanrara.tenant.management.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QCustomOptionValue is a Querydsl query type for CustomOptionValue
 */
public class QCustomOptionValue extends EntityPathBase<CustomOptionValue> {

    private static final long serialVersionUID = -723029213L;

    /**
     * Init depth used for root instances; DIRECT2 marks direct properties as initialized, so the
     * static instance builds customOption at construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOptionValue customOptionValue = new QCustomOptionValue("customOptionValue");

    protected QCustomOption customOption;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QCustomOptionValue(String variable) {
        this(CustomOptionValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOptionValue(Path<? extends CustomOptionValue> path) {
        // PathInits.getFor returns INITS when the metadata is a root variable and other inits for
        // nested positions.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOptionValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOptionValue(PathMetadata metadata, PathInits inits) {
        this(CustomOptionValue.class, metadata, inits);
    }

    public QCustomOptionValue(Class<? extends CustomOptionValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty makes the child metadata under this path, so the owner path renders as this
        // alias followed by customOption.
        this.customOption = inits.isInitialized("customOption") ? new QCustomOption(forProperty("customOption")) : null;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QCustomOption customOption() {
        if (customOption == null) {
            customOption = new QCustomOption(forProperty("customOption"));
        }
        return customOption;
    }

}
