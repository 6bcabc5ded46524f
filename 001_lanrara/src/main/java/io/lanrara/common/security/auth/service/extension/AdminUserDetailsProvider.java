/*
 * An authentication extension handler, registered with manager "rcmUserDetailsServiceManager" at
 * priority 100, that acts only on tokens whose site type is the admin type. retrieveUser copies
 * the token's site type, name, credentials, tenant alias and site alias into an
 * AuthenticationRequest. It asks the admin authentication service to sign in and puts either the
 * response or an error into the result holder. traceLoginResult records the login outcome through
 * the trace service. Both methods return HANDLED for admin tokens and NOT_HANDLED for any other
 * site type, leaving the holder unset.
 */
package io.lanrara.common.security.auth.service.extension;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.tenant.security.service.AdminUserAuthenticationService;
import io.lanrara.tenant.security.service.AdminUserLoginTraceService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;

@RegisterExtensionHandler(manager = "rcmUserDetailsServiceManager", priority = 100)
public class AdminUserDetailsProvider implements UserDetailsServiceProvider {

    /**
     * Both services are chosen by bean qualifier in the constructor and never reassigned.
     */
    protected final AdminUserAuthenticationService adminUserAuthenticationService;
    protected final AdminUserLoginTraceService adminUserLoginTraceService;

    public AdminUserDetailsProvider(@Qualifier("rcmAdminUserAuthenticationService") AdminUserAuthenticationService adminUserAuthenticationService,
                                    @Qualifier("rcmAdminUserLoginTraceService")  AdminUserLoginTraceService adminUserLoginTraceService) {
        this.adminUserAuthenticationService = adminUserAuthenticationService;
        this.adminUserLoginTraceService = adminUserLoginTraceService;
    }

    @Override
    public ExtensionResultStatusType retrieveUser(PlatformAuthenticationToken authenticationToken, ExtensionResultHolder<ResponseData<AuthenticationResponse>> result) {
        String siteType = authenticationToken.getSiteType();
        // The token must carry a site type, because equals is called on it and a null value throws
        // NullPointerException; traceLoginResult compares with the null-tolerant
        // StringUtils.equals instead.
        if (siteType.equals(SiteType.ADMIN.getType())) {
            String loginName = authenticationToken.getName();
            // Credentials must be non-null here, since toString is called on them directly.
            String password = authenticationToken.getCredentials().toString();
            String tenantAlias = authenticationToken.getTenantAlias();
            String siteAlias   = authenticationToken.getSiteAlias();
            AuthenticationRequest request = new AuthenticationRequest(siteType, loginName, password, tenantAlias, siteAlias);
            ResponseData<AuthenticationResponse> responseData;
            // An AuthenticationException becomes an error ResponseData built from ErrorDTO, so a
            // rejected sign-in still ends as HANDLED with the holder set. Any other exception is
            // not caught here.
            try {
                AuthenticationResponse response = adminUserAuthenticationService.requestSignin(request);
                responseData = ResponseHelper.result(response, null);
            } catch (AuthenticationException e) {
                responseData = ResponseHelper.result(null, new ErrorDTO(e));
            }
            result.setResult(responseData);
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType traceLoginResult(PlatformAuthenticationToken authentication, boolean error) {
        if (StringUtils.equals(authentication.getSiteType(), SiteType.ADMIN.getType())) {
            try {
                // The error flag is inverted into a success flag, so error=true records a failed
                // login. Exceptions from tracing are printed and swallowed, and HANDLED is still
                // returned.
                adminUserLoginTraceService.loginTrace(authentication.getPrincipal().toString(), !error);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
