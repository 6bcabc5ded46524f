/*
 * Signs admin users in and registers new ones, turning the stored AdminUser into an
 * AuthenticationResponse. Sign-in checks the login name and password. Registration checks the
 * tenant alias, duplicates and the password rule, then saves the user in an explicitly managed
 * transaction. After either succeeds, the response is put into an ExtensionResultHolder and passed
 * to the extension proxy, whose result replaces the response unless the proxy reports NOT_HANDLED.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.service.extension.UserAuthenticationExtensionManager;
import io.lanrara.common.security.service.PasswordHelper;
import io.lanrara.common.security.service.exception.AuthenticationErrorType;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.security.service.exception.UserAuthenticationErrorType;
import io.lanrara.common.security.service.exception.UserAuthenticationException;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.tenant.domain.Tenant;
import io.lanrara.tenant.security.configuration.AdminUserSettings;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.service.TenantService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmAdminUserAuthenticationService")
public class AdminUserAuthenticationServiceImpl implements AdminUserAuthenticationService {

    protected final AdminUserService adminUserService;
    protected final TenantService tenantService;
    protected final UserAuthenticationExtensionManager extensionManager;

    public AdminUserAuthenticationServiceImpl(AdminUserService adminUserService, TenantService tenantService, UserAuthenticationExtensionManager extensionManager) {
        this.adminUserService = adminUserService;
        this.tenantService = tenantService;
        this.extensionManager = extensionManager;
    }

    /**
     * The user is looked up by login name alone, without a tenant alias. An unknown user and a
     * wrong password both end in USER_NOT_FOUND, so the caller cannot tell the two apart.
     */
    @Transactional
    @Override
    public AuthenticationResponse requestSignin(AuthenticationRequest request) throws AuthenticationException {
        AdminUser adminUser = adminUserService.findUserByLoginName(request.getLoginName());
        if(adminUser!=null && PasswordHelper.equalPassword(request.getPassword(), adminUser.getRecentPassword())) {

            AuthenticationResponse response = this.getAuthenticationResponse(adminUser);

            ExtensionResultHolder<AuthenticationResponse> erh = new ExtensionResultHolder<AuthenticationResponse>().withResult(response);

            ExtensionResultStatusType statusType = extensionManager.getProxy().postRequestSignin(erh);

            // Any status other than NOT_HANDLED means an extension may have replaced the response,
            // so the holder's result is used.
            if(!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                response = erh.getResult();
            }

            return response;
        }
        throw new AuthenticationException(AuthenticationErrorType.USER_NOT_FOUND);
    }

    /**
     * Registration fails with TENANT_NOT_FOUND when no tenant has the alias; the found tenant is
     * not used further.
     */
    private void validateRequest(String tenantAlias) throws AuthenticationException {
        Tenant tenant = this.tenantService.findReadonlyTenantByAlias(tenantAlias);
        if(tenant==null) {
            throw new AuthenticationException(AuthenticationErrorType.TENANT_NOT_FOUND);
        }
    }

    /**
     * Roles are filled from the user's permissions, and the password field carries the stored
     * recent password.
     */
    protected AuthenticationResponse getAuthenticationResponse(AdminUser adminUser) {
        AuthenticationResponse response = new AuthenticationResponse();
        response.setSiteType(SiteType.ADMIN.getType());
        response.setLoginName(adminUser.getLoginName());
        response.setRoles(adminUser.getUserPermissions());
        response.setPassword(adminUser.getRecentPassword());
        response.setTenantAlias(adminUser.getTenantAlias());
        response.setUserId(adminUser.getId());
        response.setEnabled(adminUser.isActive());
        response.setHidden(adminUser.isHidden());
        response.setProfile(adminUser.getAssetUri());
        return response;
    }


    @Override
    public AuthenticationResponse requestRegister(AdminUserCreateForm request) throws UserAuthenticationException, UserServiceException, AuthenticationException {
        this.validateRequest(request.getTenantAlias());

        // Both duplicate lookups pass the request's tenant alias along with the login name or
        // e-mail address.
        AdminUser adminUser = adminUserService.findUserByLoginName(request.getLoginName(), request.getTenantAlias());
        if(adminUser!=null) {
            throw new UserAuthenticationException(UserAuthenticationErrorType.DUPLICATED_LOGIN_NAME);
        }
        adminUser = adminUserService.findUserByEmailAddress(request.getEmailAddress(), request.getTenantAlias());
        if(adminUser!=null) {
            throw new UserAuthenticationException(UserAuthenticationErrorType.DUPLICATED_EMAILADDRESS);
        }
        // A null or empty password skips the rule check; only a non-empty password must satisfy
        // AdminUserSettings.validPassword.
        if(StringUtils.isNotEmpty(request.getPassword()) && !AdminUserSettings.validPassword(request.getPassword())) {
            throw new UserAuthenticationException(UserAuthenticationErrorType.INVALID_PASSWORD);
        }
        // The save runs in a transaction opened here. finalizeTransaction is called with false
        // after a successful save and with true from the catch block.
        TransactionStatus status = TransactionHelper.createTransaction("CREATE_ADMIN_USER", TransactionDefinition.PROPAGATION_REQUIRED);
        try {
            adminUser = AdminUser.register(request);
            adminUser = adminUserService.save(adminUser);
            TransactionHelper.finalizeTransaction(status, false);
        }
        catch (Exception e) {
            e.printStackTrace();
            TransactionHelper.finalizeTransaction(status, true);
            // A UserAuthenticationException keeps its type; any other failure is wrapped in one
            // that carries its message.
            if(e instanceof UserAuthenticationException) {
                throw e;
            }
            throw new UserAuthenticationException(e.getMessage(), e);
        }
        AuthenticationResponse response = this.getAuthenticationResponse(adminUser);
        ExtensionResultHolder<AuthenticationResponse> erh = new ExtensionResultHolder<AuthenticationResponse>().withResult(response);

        // The extension runs after the transaction has been finalized and also receives the
        // original request.
        ExtensionResultStatusType statusType = extensionManager.getProxy().postRequestRegister(request, erh);

        if(!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
            response = erh.getResult();
        }

        return response;
    }
}
