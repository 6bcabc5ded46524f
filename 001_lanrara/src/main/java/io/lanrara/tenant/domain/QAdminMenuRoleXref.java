/*
 * Querydsl path type for the link entity joining an admin menu to a role. Besides its id it
 * exposes one path to each side, so queries can filter menus by role or roles by menu. Each
 * association path is built in the constructor when the inits permit. Otherwise its accessor
 * builds it on first call and caches it in the protected field.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QAdminMenuRoleXref is a Querydsl query type for AdminMenuRoleXref
 */
public class QAdminMenuRoleXref extends EntityPathBase<AdminMenuRoleXref> {

    private static final long serialVersionUID = -38678818L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminMenuRoleXref adminMenuRoleXref = new QAdminMenuRoleXref("adminMenuRoleXref");

    protected QAdminMenu adminMenu;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    protected io.lanrara.tenant.security.domain.QRole role;

    public QAdminMenuRoleXref(String variable) {
        this(AdminMenuRoleXref.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminMenuRoleXref(Path<? extends AdminMenuRoleXref> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminMenuRoleXref(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminMenuRoleXref(PathMetadata metadata, PathInits inits) {
        this(AdminMenuRoleXref.class, metadata, inits);
    }

    public QAdminMenuRoleXref(Class<? extends AdminMenuRoleXref> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.adminMenu = inits.isInitialized("adminMenu") ? new QAdminMenu(forProperty("adminMenu"), inits.get("adminMenu")) : null;
        // Unlike adminMenu, the role path gets no nested inits, so QRole decides its own eager
        // associations from the property metadata alone.
        this.role = inits.isInitialized("role") ? new io.lanrara.tenant.security.domain.QRole(forProperty("role")) : null;
    }

    public QAdminMenu adminMenu() {
        if (adminMenu == null) {
            adminMenu = new QAdminMenu(forProperty("adminMenu"));
        }
        return adminMenu;
    }

    public io.lanrara.tenant.security.domain.QRole role() {
        if (role == null) {
            // Once the field is set it is reused, so repeated role() calls return the same path
            // object.
            role = new io.lanrara.tenant.security.domain.QRole(forProperty("role"));
        }
        return role;
    }

}
