/*
 * Declares the single admin restriction kind, IP_ADDRESS, as an EnumType constant carrying order
 * 10, key, display value, description and message key.
 */
package io.lanrara.tenant.security.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 관리자 접근 제한 유형
 */
public class UserRestrictionType extends EnumType<UserRestrictionType> {
    public static final UserRestrictionType IP_ADDRESS = new UserRestrictionType(10, "IP_ADDRESS", "IP Address", "접근 허용 IP 주소", "global.type.user.restriction.type.ip.address");

    public UserRestrictionType(int order, String key, String value, String description, String messageKey) {
        super(order, key, value, description, messageKey);
    }
}
