/*
 * Querydsl path type for Tenant, exposing its admin URL array, default flag, id and list of sites.
 * It holds no single-valued association, so it needs no INITS constant or eager setup, and each
 * constructor passes only type and metadata to EntityPathBase.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QTenant is a Querydsl query type for Tenant
 */
public class QTenant extends EntityPathBase<Tenant> {

    private static final long serialVersionUID = 564735307L;

    public static final QTenant tenant = new QTenant("tenant");

    public final ArrayPath<String[], String> adminUrls = createArray("adminUrls", String[].class);

    public final BooleanPath defaultTenant = createBoolean("defaultTenant");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Site element paths get DIRECT2 inits, so each one can reach a tenant path eagerly; that
     * tenant path is a new QTenant built from the element's metadata, not this instance.
     */
    public final ListPath<Site, QSite> sites = this.<Site, QSite>createList("sites", Site.class, QSite.class, PathInits.DIRECT2);

    public QTenant(String variable) {
        super(Tenant.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * The type is taken from the given path, so a path to a Tenant subclass keeps its own class.
     */
    public QTenant(Path<? extends Tenant> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTenant(PathMetadata metadata) {
        super(Tenant.class, metadata);
    }

}
