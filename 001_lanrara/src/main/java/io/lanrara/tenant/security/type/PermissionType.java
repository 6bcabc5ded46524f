/*
 * Defines two permission constants, with ALL at order 10 carrying READ as its sub-type. READ is
 * declared first because static fields initialize in text order, so addSubTypes receives it
 * non-null.
 */
package io.lanrara.tenant.security.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 접근 권한 정의
 */
public class PermissionType extends EnumType<PermissionType> {
    public static final PermissionType READ = new PermissionType(20, "READ", "Read", "읽기 권한", "global.type.permission.type.read");
    public static final PermissionType ALL = new PermissionType(10, "ALL", "All", "모든 권한", "global.type.permission.type.all").addSubTypes(READ);

    public PermissionType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }
}
