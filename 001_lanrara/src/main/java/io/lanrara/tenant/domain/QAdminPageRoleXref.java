/*
 * Querydsl path type for the link entity that ties an admin page to a role, with its id and a path
 * to each side. When the inits allow, the constructor builds the page path with nested inits and
 * the role path with QRole's own defaults. Otherwise each accessor creates its path on first use
 * and then caches it.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAdminPageRoleXref is a Querydsl query type for AdminPageRoleXref
 */
public class QAdminPageRoleXref extends EntityPathBase<AdminPageRoleXref> {

    private static final long serialVersionUID = -823464946L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminPageRoleXref adminPageRoleXref = new QAdminPageRoleXref("adminPageRoleXref");

    protected QAdminPage adminPage;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected io.lanrara.tenant.security.domain.QRole role;

    public QAdminPageRoleXref(String variable) {
        this(AdminPageRoleXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminPageRoleXref(Path<? extends AdminPageRoleXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminPageRoleXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminPageRoleXref(PathMetadata metadata, PathInits inits) {
        this(AdminPageRoleXref.class, metadata, inits);
    }

    public QAdminPageRoleXref(Class<? extends AdminPageRoleXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QAdminPage may in turn build its menu path, so the nested inits passed here bound how
        // far that chain of eager paths reaches.
        this.adminPage = inits.isInitialized("adminPage") ? new QAdminPage(forProperty("adminPage"), inits.get("adminPage")) : null;
        this.role = inits.isInitialized("role") ? new io.lanrara.tenant.security.domain.QRole(forProperty("role")) : null;
    }

    public QAdminPage adminPage() {
        if (adminPage == null) {
            // The one-argument constructor used here derives its inits from the property metadata
            // through PathInits.getFor.
            adminPage = new QAdminPage(forProperty("adminPage"));
        }
        return adminPage;
    }

    public io.lanrara.tenant.security.domain.QRole role() {
        if (role == null) {
            role = new io.lanrara.tenant.security.domain.QRole(forProperty("role"));
        }
        return role;
    }

}
