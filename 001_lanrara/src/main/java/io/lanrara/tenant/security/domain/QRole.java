/*
 * Gives Querydsl typed paths for Role: the adminRole and hidden flags, the id, and the
 * rolePermissionXrefs list. The constructors take no PathInits, because only the list path creates
 * element paths.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QRole is a Querydsl query type for Role
 */
public class QRole extends EntityPathBase<Role> {

    private static final long serialVersionUID = -1620455851L;

    public static final QRole role = new QRole("role");

    public final BooleanPath adminRole = createBoolean("adminRole");

    public final BooleanPath hidden = createBoolean("hidden");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Each element path is built with DIRECT2. Conditions on the elements go through methods such
     * as any().
     */
    public final ListPath<RolePermissionXref, QRolePermissionXref> rolePermissionXrefs = this.<RolePermissionXref, QRolePermissionXref>createList("rolePermissionXrefs", RolePermissionXref.class, QRolePermissionXref.class, PathInits.DIRECT2);

    public QRole(String variable) {
        super(Role.class, PathMetadataFactory.forVariable(variable));
    }

    public QRole(Path<? extends Role> path) {
        super(path.getType(), path.getMetadata());
    }

    public QRole(PathMetadata metadata) {
        super(Role.class, metadata);
    }

}
