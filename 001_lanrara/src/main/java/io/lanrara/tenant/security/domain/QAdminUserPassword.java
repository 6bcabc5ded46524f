/*
 * Gives Querydsl a typed path for AdminUserPassword, with the id column and the adminUser
 * association. The static adminUserPassword instance serves as the default alias. All constructors
 * lead to the last one, which builds the adminUser path at once when the PathInits (DIRECT2 at the
 * top level) ask for it. Otherwise adminUser() creates it on the first call.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAdminUserPassword is a Querydsl query type for AdminUserPassword
 */
public class QAdminUserPassword extends EntityPathBase<AdminUserPassword> {

    private static final long serialVersionUID = 718560041L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminUserPassword adminUserPassword = new QAdminUserPassword("adminUserPassword");

    /**
     * Can stay null when the inits leave it out, so code should read it through adminUser() rather
     * than this field.
     */
    protected QAdminUser adminUser;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QAdminUserPassword(String variable) {
        this(AdminUserPassword.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminUserPassword(Path<? extends AdminUserPassword> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminUserPassword(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminUserPassword(PathMetadata metadata, PathInits inits) {
        this(AdminUserPassword.class, metadata, inits);
    }

    public QAdminUserPassword(Class<? extends AdminUserPassword> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits passed here limit how deep the QAdminUser path, and its own
        // associations, is built.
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
