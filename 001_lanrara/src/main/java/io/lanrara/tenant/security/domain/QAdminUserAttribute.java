/*
 * Gives Querydsl a typed path for AdminUserAttribute, with the id column and the adminUser
 * association, for building queries in code. The static adminUserAttribute instance serves as the
 * default alias. Every constructor funnels into the last one, which uses the PathInits (DIRECT2
 * for a top-level variable) to decide whether the adminUser path is built up front. When it is
 * not, adminUser() builds it on first use.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAdminUserAttribute is a Querydsl query type for AdminUserAttribute
 */
public class QAdminUserAttribute extends EntityPathBase<AdminUserAttribute> {

    private static final long serialVersionUID = 22838452L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminUserAttribute adminUserAttribute = new QAdminUserAttribute("adminUserAttribute");

    /**
     * Protected and not final so that adminUser() can fill it later. It can be null, so read it
     * through adminUser().
     */
    protected QAdminUser adminUser;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QAdminUserAttribute(String variable) {
        this(AdminUserAttribute.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminUserAttribute(Path<? extends AdminUserAttribute> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminUserAttribute(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminUserAttribute(PathMetadata metadata, PathInits inits) {
        this(AdminUserAttribute.class, metadata, inits);
    }

    public QAdminUserAttribute(Class<? extends AdminUserAttribute> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested inits on, so a deeper join path is set up only as far as the inits
        // allow.
        this.adminUser = inits.isInitialized("adminUser") ? new QAdminUser(forProperty("adminUser"), inits.get("adminUser")) : null;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QAdminUser adminUser() {
        if (adminUser == null) {
            adminUser = new QAdminUser(forProperty("adminUser"));
        }
        return adminUser;
    }

}
