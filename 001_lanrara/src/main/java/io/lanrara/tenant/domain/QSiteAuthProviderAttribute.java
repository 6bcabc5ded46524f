/*
 * Querydsl path type for SiteAuthProviderAttribute, exposing its id and a path back to the owning
 * auth provider. The constructor creates that provider path with nested inits when the inits
 * include it. Otherwise the first siteAuthProvider() call creates it, and later calls return the
 * cached instance.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSiteAuthProviderAttribute is a Querydsl query type for SiteAuthProviderAttribute
 */
public class QSiteAuthProviderAttribute extends EntityPathBase<SiteAuthProviderAttribute> {

    private static final long serialVersionUID = -1580209253L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSiteAuthProviderAttribute siteAuthProviderAttribute = new QSiteAuthProviderAttribute("siteAuthProviderAttribute");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Through this path a query can walk to the provider, then its site, then the tenant, as in
     * siteAuthProviderAttribute.siteAuthProvider().site().tenant().id.
     */
    protected QSiteAuthProvider siteAuthProvider;

    public QSiteAuthProviderAttribute(String variable) {
        this(SiteAuthProviderAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSiteAuthProviderAttribute(Path<? extends SiteAuthProviderAttribute> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSiteAuthProviderAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSiteAuthProviderAttribute(PathMetadata metadata, PathInits inits) {
        this(SiteAuthProviderAttribute.class, metadata, inits);
    }

    public QSiteAuthProviderAttribute(Class<? extends SiteAuthProviderAttribute> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 at the root, the provider is created here and its site one level further
        // down; deeper associations wait for their accessors.
        this.siteAuthProvider = inits.isInitialized("siteAuthProvider") ? new QSiteAuthProvider(forProperty("siteAuthProvider"), inits.get("siteAuthProvider")) : null;
    }

    public QSiteAuthProvider siteAuthProvider() {
        if (siteAuthProvider == null) {
            siteAuthProvider = new QSiteAuthProvider(forProperty("siteAuthProvider"));
        }
        return siteAuthProvider;
    }

}
