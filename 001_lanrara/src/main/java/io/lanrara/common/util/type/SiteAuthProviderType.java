/*
 * Fixed set of external sign-in providers as EnumType constants, each with an order, a type code,
 * a display name, a Korean description and a message key.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * External sign-in providers a site can use.
 */
public class SiteAuthProviderType extends EnumType<SiteAuthProviderType> {
    /**
     * EnumTypeUtil.getExplicitEnumTypes finds each of these public static final fields by
     * reflection, and getEnumType looks one up by its type code, e.g. "KAKAO".
     */
    public static final SiteAuthProviderType GOOGLE = new SiteAuthProviderType(10, "GOOGLE", "Google", "구글", "global.type.site.auth.provider.google");
    public static final SiteAuthProviderType NAVER = new SiteAuthProviderType(20, "NAVER", "Naver", "네이버", "global.type.site.auth.provider.naver");
    public static final SiteAuthProviderType KAKAO = new SiteAuthProviderType(30, "KAKAO", "Kakao", "카카오", "global.type.site.auth.provider.kakao");
    public static final SiteAuthProviderType TWITTER = new SiteAuthProviderType(40, "TWITTER", "Twitter", "트위터", "global.type.site.auth.provider.twitter");
    public static final SiteAuthProviderType FACEBOOK = new SiteAuthProviderType(50, "FACEBOOK", "Facebook", "페이스북", "global.type.site.auth.provider.facebook");

    public SiteAuthProviderType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
