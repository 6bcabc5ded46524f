/*
 * Gives Querydsl one typed path per column of Permission: strings for name, friendlyName and
 * description, a number for id and a comparable path for permissionType. Permission has no
 * associations here, so no constructor takes PathInits.
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.tenant.security.type.PermissionType;

/**
 * QPermission is a Querydsl query type for Permission
 */
public class QPermission extends EntityPathBase<Permission> {

    private static final long serialVersionUID = 1380637305L;

    /**
     * The default alias, used as the root of queries built with this type.
     */
    public static final QPermission permission = new QPermission("permission");

    public final StringPath description = createString("description");

    public final StringPath friendlyName = createString("friendlyName");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * A comparable path, so queries can sort by the permission type or compare it, besides testing
     * it for equality.
     */
    public final ComparablePath<PermissionType> permissionType = createComparable("permissionType", PermissionType.class);

    public QPermission(String variable) {
        super(Permission.class, PathMetadataFactory.forVariable(variable));
    }

    public QPermission(Path<? extends Permission> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPermission(PathMetadata metadata) {
        super(Permission.class, metadata);
    }

}
