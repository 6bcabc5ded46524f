/*
 * Querydsl metadata for the AdminMenu entity: each public path field names one property for
 * building typed predicates and ordering, and the static instance serves as the default query
 * root. The three list paths reach related role links, pages and child menus. The self-referencing
 * parent association is held in a field. The main constructor fills that field only when the inits
 * allow it; otherwise parentAdminMenu() builds it on first call and caches it.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAdminMenu is a Querydsl query type for AdminMenu
 */
public class QAdminMenu extends EntityPathBase<AdminMenu> {

    private static final long serialVersionUID = -1777813235L;

    /**
     * DIRECT2 is used for roots and, through the list paths, for element paths, so associations up
     * to two levels deep are created eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminMenu adminMenu = new QAdminMenu("adminMenu");

    public final ListPath<AdminMenuRoleXref, QAdminMenuRoleXref> adminMenuRoleXrefs = this.<AdminMenuRoleXref, QAdminMenuRoleXref>createList("adminMenuRoleXrefs", AdminMenuRoleXref.class, QAdminMenuRoleXref.class, PathInits.DIRECT2);

    public final ListPath<AdminPage, QAdminPage> adminPages = this.<AdminPage, QAdminPage>createList("adminPages", AdminPage.class, QAdminPage.class, PathInits.DIRECT2);

    /**
     * Element paths of this self-referencing list are QAdminMenu instances as well.
     */
    public final ListPath<AdminMenu, QAdminMenu> childAdminMenus = this.<AdminMenu, QAdminMenu>createList("childAdminMenus", AdminMenu.class, QAdminMenu.class, PathInits.DIRECT2);

    public final StringPath description = createString("description");

    public final StringPath iconCss = createString("iconCss");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    protected QAdminMenu parentAdminMenu;

    public QAdminMenu(String variable) {
        this(AdminMenu.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminMenu(Path<? extends AdminMenu> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminMenu(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminMenu(PathMetadata metadata, PathInits inits) {
        this(AdminMenu.class, metadata, inits);
    }

    public QAdminMenu(Class<? extends AdminMenu> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing inits.get("parentAdminMenu") hands the nested level a narrower set of inits,
        // which is how eager creation of the parent chain ends instead of recursing without limit.
        this.parentAdminMenu = inits.isInitialized("parentAdminMenu") ? new QAdminMenu(forProperty("parentAdminMenu"), inits.get("parentAdminMenu")) : null;
    }

    public QAdminMenu parentAdminMenu() {
        if (parentAdminMenu == null) {
            // The one-argument constructor derives the new path's inits from its metadata through
            // PathInits.getFor, not from the inits of this instance.
            parentAdminMenu = new QAdminMenu(forProperty("parentAdminMenu"));
        }
        return parentAdminMenu;
    }

}
