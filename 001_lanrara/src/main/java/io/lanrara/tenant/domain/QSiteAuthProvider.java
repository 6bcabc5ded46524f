/*
 * Querydsl path type for SiteAuthProvider, covering its id, provider type, owning site and a keyed
 * set of attributes. The provider type is a comparable path, and the attributes form a map path
 * from String keys to attribute paths. The site path is built eagerly with nested inits when
 * permitted, or on the first call to site().
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.common.util.type.SiteAuthProviderType;

/**
 * QSiteAuthProvider is a Querydsl query type for SiteAuthProvider
 */
public class QSiteAuthProvider extends EntityPathBase<SiteAuthProvider> {

    private static final long serialVersionUID = 816664577L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSiteAuthProvider siteAuthProvider = new QSiteAuthProvider("siteAuthProvider");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * ComparablePath supports ordering and range comparisons as well as equality, which requires
     * SiteAuthProviderType to be Comparable.
     */
    public final ComparablePath<SiteAuthProviderType> providerType = createComparable("providerType", SiteAuthProviderType.class);

    protected QSite site;

    /**
     * Map values are QSiteAuthProviderAttribute paths keyed by String; unlike the list paths
     * elsewhere, createMap takes no PathInits argument.
     */
    public final MapPath<String, SiteAuthProviderAttribute, QSiteAuthProviderAttribute> siteAuthProviderAttributes = this.<String, SiteAuthProviderAttribute, QSiteAuthProviderAttribute>createMap("siteAuthProviderAttributes", String.class, SiteAuthProviderAttribute.class, QSiteAuthProviderAttribute.class);

    public QSiteAuthProvider(String variable) {
        this(SiteAuthProvider.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSiteAuthProvider(Path<? extends SiteAuthProvider> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSiteAuthProvider(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSiteAuthProvider(PathMetadata metadata, PathInits inits) {
        this(SiteAuthProvider.class, metadata, inits);
    }

    public QSiteAuthProvider(Class<? extends SiteAuthProvider> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits let the eagerly built site path go on to set up its tenant path within
        // the allowed depth.
        this.site = inits.isInitialized("site") ? new QSite(forProperty("site"), inits.get("site")) : null;
    }

    public QSite site() {
        if (site == null) {
            site = new QSite(forProperty("site"));
        }
        return site;
    }

}
