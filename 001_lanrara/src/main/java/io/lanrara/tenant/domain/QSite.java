/*
 * Querydsl path type for Site, used to query its default flag, id, URL array, auth providers,
 * contract links and owning tenant. The collections are list paths whose element types are built
 * with DIRECT2 inits. The tenant path is created eagerly when the inits include it, or lazily
 * through tenant().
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
 * QSite is a Querydsl query type for Site
 */
public class QSite extends EntityPathBase<Site> {

    private static final long serialVersionUID = -1912285144L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSite site = new QSite("site");

    /**
     * A BooleanPath yields predicates directly, for example site.defaultSite.isTrue() as a where
     * clause.
     */
    public final BooleanPath defaultSite = createBoolean("defaultSite");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final ListPath<SiteAuthProvider, QSiteAuthProvider> siteAuthProviders = this.<SiteAuthProvider, QSiteAuthProvider>createList("siteAuthProviders", SiteAuthProvider.class, QSiteAuthProvider.class, PathInits.DIRECT2);

    public final ListPath<SiteContractXref, QSiteContractXref> siteContractXrefs = this.<SiteContractXref, QSiteContractXref>createList("siteContractXrefs", SiteContractXref.class, QSiteContractXref.class, PathInits.DIRECT2);

    protected QTenant tenant;

    /**
     * The urls property is mapped as a whole String array; ArrayPath gives element access by index
     * and a size expression.
     */
    public final ArrayPath<String[], String> urls = createArray("urls", String[].class);

    public QSite(String variable) {
        this(Site.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSite(Path<? extends Site> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSite(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSite(PathMetadata metadata, PathInits inits) {
        this(Site.class, metadata, inits);
    }

    public QSite(Class<? extends Site> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The QTenant constructors take no inits, so only the metadata is passed and the tenant
        // path does not expand any further here.
        this.tenant = inits.isInitialized("tenant") ? new QTenant(forProperty("tenant")) : null;
    }

    public QTenant tenant() {
        if (tenant == null) {
            tenant = new QTenant(forProperty("tenant"));
        }
        return tenant;
    }

}
