/*
 * Gives static callers access to admin-user operations. It resolves three service beans by name
 * through ApplicationContextHolder on first use and keeps them in static fields. Most public
 * methods forward straight to one of those services. The exceptions are getUserRoleIds, which
 * reads the current authentication from SecurityContextResolver and asks the manage service for
 * that user's role ids, and the setMfaSecret pair, which loads a user, sets the secret and saves
 * it. The bean names must match the names the implementations are registered under, such as
 * rcmAdminUserService on AdminUserServiceImpl.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserPassword;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AdminUserServiceHelper {
    /**
     * Bean references filled lazily by the getters below; each stays null until the first call
     * that needs it.
     */
    private static AdminUserService adminUserService;
    private static AdminUserManageService adminUserManageService;
    private static AdminUserLoginTraceService adminUserLoginTraceService;

    private static final AdminUserService getAdminUserService() {
        if ( adminUserService == null ) {
            adminUserService =  ApplicationContextHolder.getBean("rcmAdminUserService", AdminUserService.class);
        }

        return adminUserService;
    }

    private static final AdminUserManageService getAdminUserManageService() {
        if ( adminUserManageService == null ) {
            adminUserManageService =  ApplicationContextHolder.getBean("rcmAdminUserManageService", AdminUserManageService.class);
        }

        return adminUserManageService;
    }

    private static final AdminUserLoginTraceService getAdminUserLoginTraceService() {
        if ( adminUserLoginTraceService == null ) {
            adminUserLoginTraceService =  ApplicationContextHolder.getBean("rcmAdminUserLoginTraceService", AdminUserLoginTraceService.class);
        }

        return adminUserLoginTraceService;
    }

    /**
     * True when any user with that login name exists. With the implementation shown, the type does
     * not narrow the match and case is ignored, so "Ops1" counts as a duplicate of an existing
     * "ops1".
     */
    public static boolean isDuplicatedLoginName(String adminLoginName, String type) {
        return getAdminUserService().findUserByLoginName(adminLoginName, type) != null;
    }

    /**
     * Returns a new empty list when there is no authentication, the caller is anonymous, the site
     * type is FRONT, or the user lookup reports an error. Only an authenticated user on a
     * non-front site gets the role ids taken from the retrieved user DTO.
     */
    public static List<Long> getUserRoleIds() {
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        if ( authentication == null ) return new ArrayList<>();
        if ( authentication.isAnonymous() ) return new ArrayList<>();
        if ( authentication.getSiteType().equals(SiteType.FRONT)) return new ArrayList<>();
        ResponseData<AdminUserDTO> result = getAdminUserManageService().retrieveUser(authentication.getUserId());
        if ( result.isError() ) return new ArrayList<>();
        return result.getBody().getData().getRoleIds();
    }

    public static AdminUser findUserByEmailAddress(String emailAddress, String siteAlias)  {
        return getAdminUserService().findUserByEmailAddress(emailAddress, siteAlias);
    }

    public static AdminUser findUserByLoginName(String loginName, String siteType)  {
        return getAdminUserService().findUserByLoginName(loginName, siteType);
    }

    public static AdminUser findUserByFirstNameAndPhoneNumber(String firstName, String phoneNumber, String siteAlias)  {
        return getAdminUserService().findUserByFirstNameAndPhoneNumber(firstName, phoneNumber, siteAlias);
    }

    public static AdminUser modifyAdminUserPassword(String userId, String password) throws Exception {
        return getAdminUserService().modifyAdminUserPassword(userId, password);
    }

    public static AdminUserPassword getRecentPassword(AdminUser adminUser) {
        return getAdminUserService().getRecentPassword(adminUser);
    }

    public static List<String> getAdminPermissions(String userDetailId) {
        return getAdminUserService().getAdminUserPermissions(userDetailId);
    }

    public static LocalDateTime getLastLoggedIn(String userDetailId) {
        return getAdminUserLoginTraceService().getLastLoggedInDate(userDetailId);
    }

    /**
     * Throws UserServiceException with USER_NOT_FOUND for an unknown id and changes nothing;
     * otherwise it hands the loaded entity to the overload below.
     */
    public static void setMfaSecret(String userDetailId, String mfaSecret) throws UserServiceException {
        Optional<AdminUser> optional = getAdminUserService().findById(userDetailId);
        if ( optional.isPresent() ) {
            setMfaSecret(optional.get(), mfaSecret);
        } else {
            throw new UserServiceException(UserServiceErrorType.USER_NOT_FOUND);
        }
    }

    /**
     * Mutates the given entity in place and persists it through save, so the caller's object
     * carries the new secret afterwards.
     */
    public static void setMfaSecret(AdminUser adminUser, String mfaSecret) {
        adminUser.setMfaSecret(mfaSecret);
        getAdminUserService().save(adminUser);
    }
}
