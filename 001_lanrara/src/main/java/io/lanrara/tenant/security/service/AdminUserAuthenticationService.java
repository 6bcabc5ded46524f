/*
 * Contract for admin sign-in by login name and password and for admin registration, each answering
 * with an AuthenticationResponse.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.security.auth.data.AuthenticationRequest;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.security.service.exception.UserAuthenticationException;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.tenant.security.data.AdminUserCreateForm;

public interface AdminUserAuthenticationService {

    AuthenticationResponse requestSignin(AuthenticationRequest request) throws AuthenticationException;

    /**
     * In AdminUserAuthenticationServiceImpl, registration checks the tenant, duplicate login name
     * and e-mail, and the password rule before saving.
     */
    AuthenticationResponse requestRegister(AdminUserCreateForm request) throws UserAuthenticationException, UserServiceException, AuthenticationException;

}
