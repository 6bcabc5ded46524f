/*
 * Declares four POST routes under /tenant/auth that exchange credentials and tokens: sign-in and
 * refresh each answer a Token, sign-out answers a String, and registration answers an
 * AuthenticationResponse, all inside ResponseData. The request parameters carry no binding
 * annotations in this interface.
 */
package io.lanrara.endpoint.tenant;

import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.Token;
import io.lanrara.common.security.auth.data.TokenExpireRequest;
import io.lanrara.common.security.auth.data.TokenRefreshRequest;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.tenant.security.data.AdminUserCreateForm;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Admin sign-in, token refresh, sign-out and self-registration. These routes need no token.
 */
@RequestMapping("/tenant/auth")
public interface AdminUserAuthenticationEndpoint {

    @PostMapping("/signin")
    ResponseData<Token> authorize(AuthenticationRequest request);

    @PostMapping("/refresh")
    ResponseData<Token> refreshToken(TokenRefreshRequest request);

    @PostMapping("/signout")
    ResponseData<String> signout(TokenExpireRequest request);

    /**
     * Registration reuses the admin creation form of the user routes.
     */
    @PostMapping("/register")
    ResponseData<AuthenticationResponse> requestRegister(AdminUserCreateForm request);
}
