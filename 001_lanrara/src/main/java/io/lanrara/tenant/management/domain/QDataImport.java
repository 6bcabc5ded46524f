/*
 * Querydsl query type for DataImport: each field is a typed path to one property, built as a child
 * of this instance's metadata, and dataImport is the shared default alias. With no association
 * paths there are no PathInits, so the three constructors call the superclass directly.
 */
package io.lanrara.tenant.management.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QDataImport is a Querydsl query type for DataImport
 */
public class QDataImport extends EntityPathBase<DataImport> {

    private static final long serialVersionUID = 1346706839L;

    /**
     * A query that needs DataImport twice needs another instance with a different variable name.
     */
    public static final QDataImport dataImport = new QDataImport("dataImport");

    public final StringPath cause = createString("cause");

    public final StringPath description = createString("description");

    public final StringPath errorMessage = createString("errorMessage");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath permission = createString("permission");

    public final StringPath sectionType = createString("sectionType");

    public final StringPath sectionUrl = createString("sectionUrl");

    public final StringPath serviceId = createString("serviceId");

    public final StringPath serviceName = createString("serviceName");

    public final BooleanPath success = createBoolean("success");

    /**
     * forVariable gives metadata with no parent, making this a root alias.
     */
    public QDataImport(String variable) {
        super(DataImport.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the given path's type and metadata, so both instances address the same alias.
     */
    public QDataImport(Path<? extends DataImport> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDataImport(PathMetadata metadata) {
        super(DataImport.class, metadata);
    }

}
