/*
 * Querydsl query type for the AdminUserRoleXref link between an AdminUser and a Role, with an id
 * path and one path per side. The full constructor builds each side eagerly only when the
 * PathInits mark it initialized; otherwise adminUser() and role() create it on first call and keep
 * it in the field. A query can walk from a user's roles list into role() through these paths.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAdminUserRoleXref is a Querydsl query type for AdminUserRoleXref
 */
public class QAdminUserRoleXref extends EntityPathBase<AdminUserRoleXref> {

    private static final long serialVersionUID = 364481350L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The static instance is built from INITS, so with DIRECT2 both sides exist from construction.
     */
    public static final QAdminUserRoleXref adminUserRoleXref = new QAdminUserRoleXref("adminUserRoleXref");

    protected QAdminUser adminUser;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QRole role;

    public QAdminUserRoleXref(String variable) {
        this(AdminUserRoleXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminUserRoleXref(Path<? extends AdminUserRoleXref> path) {
        // Reuses the wrapped path's type and metadata; getFor picks INITS only when that metadata
        // is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminUserRoleXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminUserRoleXref(PathMetadata metadata, PathInits inits) {
        this(AdminUserRoleXref.class, metadata, inits);
    }

    public QAdminUserRoleXref(Class<? extends AdminUserRoleXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // adminUser receives its sub-inits, so its embedded name and phone follow the remaining
        // depth.
        this.adminUser = inits.isInitialized("adminUser") ? new QAdminUser(forProperty("adminUser"), inits.get("adminUser")) : null;
        // role is built from metadata alone, so its inits come from QRole's own single-argument
        // constructor.
        this.role = inits.isInitialized("role") ? new QRole(forProperty("role")) : null;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QAdminUser adminUser() {
        if (adminUser == null) {
            adminUser = new QAdminUser(forProperty("adminUser"));
        }
        return adminUser;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QRole role() {
        if (role == null) {
            role = new QRole(forProperty("role"));
        }
        return role;
    }

}
