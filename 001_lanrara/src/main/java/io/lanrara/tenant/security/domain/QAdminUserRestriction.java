/*
 * Querydsl query type for AdminUserRestriction, with paths for id, restriction type and value plus
 * a path back to the owning AdminUser. The full constructor passes the nested inits for adminUser
 * down through inits.get, so one init level here becomes the next level inside QAdminUser. When
 * the inits leave adminUser out, adminUser() builds it on first call from the property metadata
 * alone.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.tenant.security.type.UserRestrictionType;

/**
 * QAdminUserRestriction is a Querydsl query type for AdminUserRestriction
 */
public class QAdminUserRestriction extends EntityPathBase<AdminUserRestriction> {

    private static final long serialVersionUID = 203084567L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The variable name of this shared root alias matches the field name; a second alias needs a
     * new instance.
     */
    public static final QAdminUserRestriction adminUserRestriction = new QAdminUserRestriction("adminUserRestriction");

    protected QAdminUser adminUser;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Enum path, compared with eq or in against UserRestrictionType constants.
     */
    public final ComparablePath<UserRestrictionType> userRestrictionType = createComparable("userRestrictionType", UserRestrictionType.class);

    public final StringPath value = createString("value");

    public QAdminUserRestriction(String variable) {
        this(AdminUserRestriction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminUserRestriction(Path<? extends AdminUserRestriction> path) {
        // PathInits.getFor gives INITS only when the wrapped metadata is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminUserRestriction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminUserRestriction(PathMetadata metadata, PathInits inits) {
        this(AdminUserRestriction.class, metadata, inits);
    }

    public QAdminUserRestriction(Class<? extends AdminUserRestriction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing inits.get("adminUser") rather than INITS hands QAdminUser only the remaining
        // depth, so eager creation stops at the configured level instead of following associations
        // further.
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
