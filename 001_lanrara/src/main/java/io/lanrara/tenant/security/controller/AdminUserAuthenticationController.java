/*
 * Exposes admin user sign-in, token refresh, sign-out and registration under the
 * AdminUserAuthenticationEndpoint contract. Token operations go to
 * GatewayTokenAuthenticationService, and registration goes to AdminUserAuthenticationService.
 * Sign-out and registration turn failures into response content. Authorize and refreshToken pass
 * on whatever the gateway service returns or throws.
 */
package io.lanrara.tenant.security.controller;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.PlatformAuthenticationToken;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.data.TokenExpireRequest;
import io.lanrara.common.security.auth.data.TokenRefreshRequest;
import io.lanrara.common.security.auth.exception.PlatformSecurityException;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.endpoint.tenant.AdminUserAuthenticationEndpoint;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.service.AdminUserAuthenticationService;

import jakarta.validation.Valid;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class AdminUserAuthenticationController implements AdminUserAuthenticationEndpoint {
    private static final Logger log = LoggerFactory.getLogger(AdminUserAuthenticationController.class);
    private final AdminUserAuthenticationService userAuthenticationService;
    private final GatewayTokenAuthenticationService gatewayTokenAuthenticationService;

    public AdminUserAuthenticationController(AdminUserAuthenticationService userAuthenticationService, GatewayTokenAuthenticationService gatewayTokenAuthenticationService) {
        this.userAuthenticationService = userAuthenticationService;
        this.gatewayTokenAuthenticationService = gatewayTokenAuthenticationService;
    }

    @Override
    public ResponseData<Token> authorize(@Valid @RequestBody AuthenticationRequest request) {
        // Login name, password, site type, tenant alias and site alias are copied into a
        // PlatformAuthenticationToken. The token starts with an empty, mutable authority list, and
        // its fifth argument is passed as null.
        var tokenRequest = new PlatformAuthenticationToken(request.getLoginName(), request.getPassword(), new ArrayList<>(), request.getSiteType(), null, request.getTenantAlias(), request.getSiteAlias());
        return gatewayTokenAuthenticationService.createAccessToken(tokenRequest);
    }

    @Override
    public ResponseData<Token> refreshToken(@Valid @RequestBody TokenRefreshRequest request) {
        // Both tokens from the request are passed through unchanged. There is no exception
        // handling here, so anything thrown leaves the method.
        return gatewayTokenAuthenticationService.refreshToken(request.getAccessToken(), request.getRefreshToken());
    }

    @Override
    public ResponseData<String> signout(@Valid @RequestBody TokenExpireRequest request) {
        // Only PlatformSecurityException is caught and turned into a Fail result carrying its
        // error; any other exception escapes the method.
        try {
            gatewayTokenAuthenticationService.signOut(request.getAccessToken());
            return ResponseHelper.result("Success");
        } catch (PlatformSecurityException e) {
            return ResponseHelper.result("Fail", e.getError());
        }
    }

    @Override
    public ResponseData<AuthenticationResponse> requestRegister(@Valid @RequestBody AdminUserCreateForm request) {
        log.info("requested info : {}", request);
        ResponseData<AuthenticationResponse> result;
        // Any exception from registration yields a null body with an ErrorDTO built from the
        // exception; on success the error slot is null.
        try {
            AuthenticationResponse response = userAuthenticationService.requestRegister(request);
            result = ResponseHelper.result(response, null);
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        // The outcome is logged for success and failure alike, because result is assigned in both
        // branches before this line.
        log.info("Result is {}", result);
        return result;
    }
}
