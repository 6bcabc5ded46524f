/*
 * Querydsl query type for AdminUser. It exposes scalar paths, list paths for passwords,
 * restrictions and roles, a map path for attributes keyed by String, and the embedded name and
 * phone paths. Each constructor funnels into the last one, which builds name and phone eagerly
 * when the PathInits mark them initialized and leaves them null otherwise; name() and phone() then
 * create them on first call. List elements are typed paths of their own, so a query can go from a
 * user through roles.any().role().
 */
package io.lanrara.tenant.security.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.jpa.domain.embedded.QName;
import io.lanrara.common.jpa.domain.embedded.QPhone;

import java.time.LocalDateTime;

/**
 * QAdminUser is a Querydsl query type for AdminUser
 */
public class QAdminUser extends EntityPathBase<AdminUser> {

    private static final long serialVersionUID = -1725473419L;

    /**
     * With DIRECT2, the static adminUser instance builds name and phone at construction.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdminUser adminUser = new QAdminUser("adminUser");

    /**
     * adminUserAttributes.get(key) yields a QAdminUserAttribute path for the entry under that
     * String key.
     */
    public final MapPath<String, AdminUserAttribute, QAdminUserAttribute> adminUserAttributes = this.<String, AdminUserAttribute, QAdminUserAttribute>createMap("adminUserAttributes", String.class, AdminUserAttribute.class, QAdminUserAttribute.class);

    public final StringPath emailAddress = createString("emailAddress");

    /**
     * The identifier is a string path, so comparisons on id compare text.
     */
    public final StringPath id = createString("id");

    public final DateTimePath<LocalDateTime> lastLoggedIn = createDateTime("lastLoggedIn", LocalDateTime.class);

    public final StringPath loginName = createString("loginName");

    public final StringPath mfaSecret = createString("mfaSecret");

    /**
     * Embedded paths are protected and may be null, so code outside reads them through name() and
     * phone().
     */
    protected QName name;

    public final ListPath<AdminUserPassword, QAdminUserPassword> passwords = this.<AdminUserPassword, QAdminUserPassword>createList("passwords", AdminUserPassword.class, QAdminUserPassword.class, PathInits.DIRECT2);

    protected QPhone phone;

    public final ListPath<AdminUserRestriction, QAdminUserRestriction> restrictions = this.<AdminUserRestriction, QAdminUserRestriction>createList("restrictions", AdminUserRestriction.class, QAdminUserRestriction.class, PathInits.DIRECT2);

    public final ListPath<AdminUserRoleXref, QAdminUserRoleXref> roles = this.<AdminUserRoleXref, QAdminUserRoleXref>createList("roles", AdminUserRoleXref.class, QAdminUserRoleXref.class, PathInits.DIRECT2);

    public QAdminUser(String variable) {
        this(AdminUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdminUser(Path<? extends AdminUser> path) {
        // PathInits.getFor returns INITS for a root variable and other inits for a nested
        // position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminUser(PathMetadata metadata, PathInits inits) {
        this(AdminUser.class, metadata, inits);
    }

    public QAdminUser(Class<? extends AdminUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each embedded path is built from forProperty, so under an alias u its paths render
        // beneath u.name or u.phone.
        this.name = inits.isInitialized("name") ? new QName(forProperty("name")) : null;
        this.phone = inits.isInitialized("phone") ? new QPhone(forProperty("phone")) : null;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QName name() {
        if (name == null) {
            name = new QName(forProperty("name"));
        }
        return name;
    }

    /** Lazily creates the path when it was not initialized up front. */
    public QPhone phone() {
        if (phone == null) {
            phone = new QPhone(forProperty("phone"));
        }
        return phone;
    }

}
