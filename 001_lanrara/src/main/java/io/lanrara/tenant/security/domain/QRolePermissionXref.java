/*
 * Querydsl query type for the RolePermissionXref link between a Role and a Permission, with an id
 * path and a path to each side. The full constructor builds the permission and role paths eagerly
 * only when the PathInits mark them initialized, leaving them null otherwise. The accessors
 * permission() and role() create a missing path on first call and cache it in the field, so
 * callers use them instead of the protected fields.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QRolePermissionXref is a Querydsl query type for RolePermissionXref
 */
public class QRolePermissionXref extends EntityPathBase<RolePermissionXref> {

    private static final long serialVersionUID = -2040148411L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The variable name is the alias in rendered queries; a second join of this type needs another
     * instance with a different name.
     */
    public static final QRolePermissionXref rolePermissionXref = new QRolePermissionXref("rolePermissionXref");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected QPermission permission;

    protected QRole role;

    public QRolePermissionXref(String variable) {
        this(RolePermissionXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRolePermissionXref(Path<? extends RolePermissionXref> path) {
        // getFor returns INITS only when the wrapped path is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRolePermissionXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRolePermissionXref(PathMetadata metadata, PathInits inits) {
        this(RolePermissionXref.class, metadata, inits);
    }

    public QRolePermissionXref(Class<? extends RolePermissionXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Both sides are built from forProperty, so each renders as a property of this alias; no
        // sub-inits are passed, so their own constructors choose their depth.
        this.permission = inits.isInitialized("permission") ? new QPermission(forProperty("permission")) : null;
        this.role = inits.isInitialized("role") ? new QRole(forProperty("role")) : null;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QPermission permission() {
        if (permission == null) {
            permission = new QPermission(forProperty("permission"));
        }
        return permission;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QRole role() {
        if (role == null) {
            role = new QRole(forProperty("role"));
        }
        return role;
    }

}
