package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Which site a user signs in to: the admin site or a front site.
 */
public class SiteType extends EnumType<SiteType> {
    public static final SiteType ADMIN = new SiteType(1, "ADMIN", "Admin", "관리자 사이트", "global.type.site.type.admin");
    public static final SiteType FRONT = new SiteType(2, "FRONT", "Front", "프론트 사이트", "global.type.site.type.front");

    public SiteType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
