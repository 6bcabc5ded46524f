/*
 * Querydsl path type for AdminPage, giving typed access to its id, icon CSS and role links, plus a
 * path back to the owning admin menu. The menu path is created eagerly with nested inits when the
 * supplied inits include it, and lazily by adminMenu() otherwise.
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
 * QAdminPage is a Querydsl query type for AdminPage
 */
public class QAdminPage extends EntityPathBase<AdminPage> {

    private static final long serialVersionUID = -1777727939L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminPage adminPage = new QAdminPage("adminPage");

    protected QAdminMenu adminMenu;

    /**
     * Element paths for the role links are QAdminPageRoleXref instances built with DIRECT2 inits.
     */
    public final ListPath<AdminPageRoleXref, QAdminPageRoleXref> adminPageRoleXrefs = this.<AdminPageRoleXref, QAdminPageRoleXref>createList("adminPageRoleXrefs", AdminPageRoleXref.class, QAdminPageRoleXref.class, PathInits.DIRECT2);

    public final StringPath iconCss = createString("iconCss");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public QAdminPage(String variable) {
        this(AdminPage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminPage(Path<? extends AdminPage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminPage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminPage(PathMetadata metadata, PathInits inits) {
        this(AdminPage.class, metadata, inits);
    }

    public QAdminPage(Class<? extends AdminPage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits keep a menu path created here from expanding its parent chain beyond
        // the allowed depth.
        this.adminMenu = inits.isInitialized("adminMenu") ? new QAdminMenu(forProperty("adminMenu"), inits.get("adminMenu")) : null;
    }

    public QAdminMenu adminMenu() {
        if (adminMenu == null) {
            adminMenu = new QAdminMenu(forProperty("adminMenu"));
        }
        return adminMenu;
    }

}
