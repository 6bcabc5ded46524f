package io.lanrara.common.user.service;

import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.exception.PlatformSecurityErrorType;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserServiceHelper {
    private static final Logger log = LoggerFactory.getLogger(UserServiceHelper.class);

    private UserServiceHelper() {
    }

    /**
     * The signed-in user as audit data (user id, site type code), or null when nobody is signed in.
     */
    public static User getCurrentUserData() {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication == null || authentication.isAnonymous()) {
            return null;
        }
        SiteType siteType = authentication.getSiteType();
        return new User(authentication.getUserId(), siteType == null ? null : siteType.getType());
    }

    /**
     * The signed-in user; throws ACCESS_DENIED unless a user of this site type is signed in.
     */
    public static SimpleAuthentication getCurrentUser(SiteType siteType) throws PlatformSecurityException {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if (authentication == null || authentication.isAnonymous() || !siteType.equals(authentication.getSiteType())) {
            throw new PlatformSecurityException(PlatformSecurityErrorType.ACCESS_DENIED);
        }
        return authentication;
    }

    /**
     * Used when Kafka is off. The user service is a separate program with no direct channel here,
     * so the change is only logged.
     */
    public static void syncUserData(UserEvent event) {
        log.info("User data change not sent, Kafka is disabled: action={}, id={}, tenantAlias={}",
                event.getAction(), event.getId(), event.getTenantAlias());
    }
}
