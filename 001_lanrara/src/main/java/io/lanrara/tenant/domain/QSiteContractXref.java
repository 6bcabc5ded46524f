/*
 * Querydsl path type for the link entity between a site and a contract, holding its id and a path
 * to each side. Each path is built in the constructor only when the inits include that property:
 * the contract path without nested inits, the site path with them. Otherwise the accessors create
 * and cache each path on first use.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSiteContractXref is a Querydsl query type for SiteContractXref
 */
public class QSiteContractXref extends EntityPathBase<SiteContractXref> {

    private static final long serialVersionUID = 808526229L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSiteContractXref siteContractXref = new QSiteContractXref("siteContractXref");

    protected QContract contract;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QSite site;

    public QSiteContractXref(String variable) {
        this(SiteContractXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSiteContractXref(Path<? extends SiteContractXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSiteContractXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSiteContractXref(PathMetadata metadata, PathInits inits) {
        this(SiteContractXref.class, metadata, inits);
    }

    public QSiteContractXref(Class<? extends SiteContractXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.contract = inits.isInitialized("contract") ? new QContract(forProperty("contract")) : null;
        // The site path keeps the nested inits so that its tenant path can be set up eagerly
        // within the depth DIRECT2 allows.
        this.site = inits.isInitialized("site") ? new QSite(forProperty("site"), inits.get("site")) : null;
    }

    public QContract contract() {
        if (contract == null) {
            contract = new QContract(forProperty("contract"));
        }
        return contract;
    }

    public QSite site() {
        if (site == null) {
            // The one-argument constructor derives the site path's inits from its own metadata
            // rather than from this instance's inits.
            site = new QSite(forProperty("site"));
        }
        return site;
    }

}
