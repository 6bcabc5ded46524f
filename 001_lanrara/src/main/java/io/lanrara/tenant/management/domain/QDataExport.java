/*
 * Querydsl query type for DataExport: each field is a typed path to one property, created as a
 * child of this instance's metadata, with dataExport as the shared default alias. No association
 * paths appear here, so there are no PathInits and each constructor goes straight to the
 * superclass.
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
 * QDataExport is a Querydsl query type for DataExport
 */
public class QDataExport extends EntityPathBase<DataExport> {

    /**
     * Keep this value stable, or previously serialized instances of this path type stop
     * deserializing.
     */
    private static final long serialVersionUID = 1242348966L;

    public static final QDataExport dataExport = new QDataExport("dataExport");

    public final StringPath cause = createString("cause");

    public final StringPath description = createString("description");

    public final StringPath entityClassName = createString("entityClassName");

    public final StringPath errorMessage = createString("errorMessage");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath permission = createString("permission");

    /**
     * A plain string path: filters on it use string operations such as like or contains on the
     * stored text.
     */
    public final StringPath predicates = createString("predicates");

    public final StringPath searchFormClassName = createString("searchFormClassName");

    public final StringPath sectionType = createString("sectionType");

    public final StringPath sectionUrl = createString("sectionUrl");

    public final StringPath serviceId = createString("serviceId");

    public final StringPath serviceName = createString("serviceName");

    public final BooleanPath success = createBoolean("success");

    /**
     * forVariable gives root metadata, so the variable name is the alias of the rendered query.
     */
    public QDataExport(String variable) {
        super(DataExport.class, PathMetadataFactory.forVariable(variable));
    }

    public QDataExport(Path<? extends DataExport> path) {
        // Adopts another path's type and metadata, so the result addresses the same alias as that
        // path.
        super(path.getType(), path.getMetadata());
    }

    public QDataExport(PathMetadata metadata) {
        super(DataExport.class, metadata);
    }

}
