/*
 * Drives the admin sign-in, refresh, sign-out and register routes, and checks the GET status of a
 * ROLE_ADMIN route for each kind of token. It also checks the role hierarchy directly through the
 * method-security AccessDecisionManager, shows that rerunning the start-up initializers changes no
 * counts, and reads failure counts from the login trace services. signInAnswer() and register()
 * return the whole answer, error() turns its errorType into text for contains checks, and status()
 * returns only the HTTP status. Tests share one database, so login names come from unique() and
 * each test registers the users it needs.
 */
package io.lanrara.tenant.security.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.JsonNode;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.tenant.initializer.AdminUserInitializer;
import io.lanrara.tenant.initializer.RoleInitializer;
import io.lanrara.tenant.security.dao.AdminUserRepository;
import io.lanrara.tenant.security.dao.RoleRepository;
import io.lanrara.tenant.security.service.AdminUserLoginTraceService;
import io.lanrara.tenant.security.service.extension.AdminJpaServiceExtensionHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.access.intercept.aopalliance.MethodSecurityInterceptor;

/**
 * Admin sign-in, tokens, authenticated requests, the start-up accounts and the login trace.
 */
class AdminUserAuthenticationControllerTest extends TenantTestSupport {
    /**
     * Meets the password rule that "short" fails later, so registrations made with it succeed and
     * can sign in.
     */
    private static final String PASSWORD = "Test-pass-1";

    /**
     * The trace service picked by this qualifier is read in failedSignInsAreTracedAsFailures for
     * the latest failed count and the last sign-in date.
     */
    @Autowired
    @Qualifier("rcmAdminUserLoginTraceService")
    AdminUserLoginTraceService loginTraceService;
    /**
     * Called directly, without the qualified service in front, so its own failure count can be
     * checked.
     */
    @Autowired
    AdminJpaServiceExtensionHandler jpaTraceHandler;
    /**
     * Used only for its AccessDecisionManager, which decides role checks without an HTTP request.
     */
    @Autowired
    MethodSecurityInterceptor methodSecurityInterceptor;
    /**
     * Run again together with adminUserInitializer to show that a second start-up adds no roles or
     * users.
     */
    @Autowired
    RoleInitializer roleInitializer;
    @Autowired
    AdminUserInitializer adminUserInitializer;
    @Autowired
    RoleRepository roleRepository;
    @Autowired
    AdminUserRepository adminUserRepository;

    @Test
    void signInAnswersATokenPair() {
        // The seeded admin account; a good sign-in answers a Bearer type with both an access and a
        // refresh token.
        JsonNode token = signInAnswer("admin", "Lanrara-admin-1").path("data");
        assertThat(token.path("tokenType").asText()).isEqualTo("Bearer");
        assertThat(token.path("accessToken").asText()).isNotEmpty();
        assertThat(token.path("refreshToken").asText()).isNotEmpty();
    }

    @Test
    void signInRefusesWrongPasswordAndUnknownName() {
        // A wrong password and an unknown name both answer USER_NOT_FOUND, so the answer does not
        // tell which one failed.
        assertThat(error(signInAnswer("admin", "Wrong-pass-1"))).contains("USER_NOT_FOUND");
        assertThat(error(signInAnswer(unique("nobody"), PASSWORD))).contains("USER_NOT_FOUND");
    }

    @Test
    void refreshGivesANewPairAndRetiresTheOld() {
        JsonNode old = signInAnswer("admin", "Lanrara-admin-1").path("data");
        // Refresh takes the old access and refresh tokens in the body with no bearer header;
        // afterwards the new access token opens the route and the old one gets 401.
        JsonNode fresh = call(HttpMethod.POST, "/tenant/auth/refresh", Map.of("accessToken", old.path("accessToken").asText(),
                "refreshToken", old.path("refreshToken").asText()), null).path("data");
        assertThat(status(tenantPath(), fresh.path("accessToken").asText())).isEqualTo(HttpStatus.OK);
        assertThat(status(tenantPath(), old.path("accessToken").asText())).isEqualTo(HttpStatus.UNAUTHORIZED);
    }

    @Test
    void refreshRefusesAWrongPair() {
        JsonNode token = signInAnswer("admin", "Lanrara-admin-1").path("data");
        // The right access token paired with a refresh token of "unknown" is refused as
        // INVALID_TOKEN.
        JsonNode answer = call(HttpMethod.POST, "/tenant/auth/refresh", Map.of("accessToken", token.path("accessToken").asText(),
                "refreshToken", "unknown"), null);
        assertThat(error(answer)).contains("INVALID_TOKEN");
    }

    @Test
    void signedOutTokenIsRefused() {
        String token = signIn("admin", "Lanrara-admin-1");
        // Sign-out answers "Success" in data; after it the token gets 401, and a second sign-out
        // with the same token answers "Fail" with INVALID_TOKEN.
        assertThat(call(HttpMethod.POST, "/tenant/auth/signout", Map.of("accessToken", token), null).path("data").asText()).isEqualTo("Success");
        assertThat(status(tenantPath(), token)).isEqualTo(HttpStatus.UNAUTHORIZED);
        JsonNode again = call(HttpMethod.POST, "/tenant/auth/signout", Map.of("accessToken", token), null);
        assertThat(again.path("data").asText()).isEqualTo("Fail");
        assertThat(error(again)).contains("INVALID_TOKEN");
    }

    @Test
    void registeredAdminSignsIn() {
        String login = unique("reg");
        // Registration with no token answers the new user, whose login name can sign in straight
        // away.
        assertThat(register(form(login, "defaultTenant", PASSWORD), null).path("data").path("loginName").asText()).isEqualTo(login);
        assertThat(signIn(login, PASSWORD)).isNotNull();
    }

    @Test
    void registerRefusesUnknownTenantDuplicatesAndRefusedPassword() {
        String login = unique("dup");
        register(form(login, "defaultTenant", PASSWORD), null);
        // An alias made by unique() names no tenant, so the registration is refused as
        // TENANT_NOT_FOUND.
        assertThat(error(register(form(unique("t"), unique("noTenant"), PASSWORD), null))).contains("TENANT_NOT_FOUND");
        // The upper-cased login name still collides with the one registered above, so login names
        // are compared without case.
        assertThat(error(register(form(login.toUpperCase(), "defaultTenant", PASSWORD), null))).contains("DUPLICATED_LOGIN_NAME");
        Map<String, Object> sameMail = form(unique("mail"), "defaultTenant", PASSWORD);
        // Upper-casing the e-mail of the first registration still collides, so e-mail addresses
        // are compared without case as well.
        sameMail.put("emailAddress", (login + "@example.com").toUpperCase());
        assertThat(error(register(sameMail, null))).contains("DUPLICATED_EMAILADDRESS");
        assertThat(error(register(form(unique("pw"), "defaultTenant", "short"), null))).contains("INVALID_PASSWORD");
    }

    @Test
    void tokenRunsTheRequestAsItsUser() {
        // Admin token gives 200, no token 401, and a freshly registered user without ROLE_ADMIN
        // 403: signed in, but lacking the role.
        assertThat(status(tenantPath(), adminToken())).isEqualTo(HttpStatus.OK);
        assertThat(status(tenantPath(), null)).isEqualTo(HttpStatus.UNAUTHORIZED);
        String login = unique("plain");
        register(form(login, "defaultTenant", PASSWORD), null);
        assertThat(status(tenantPath(), signIn(login, PASSWORD))).isEqualTo(HttpStatus.FORBIDDEN);
        // A route without @Secured answers an anonymous caller.
        assertThat(status("/tenant/contract", null)).isEqualTo(HttpStatus.OK);
    }

    @Test
    void registerGrantsTheFormRoleOnlyToAnAdminCaller() {
        // A role named in the form is dropped when no token is sent, so roles comes back empty;
        // the same form sent with the admin token comes back holding ROLE_ADMIN.
        Map<String, Object> anonymous = form(unique("anon"), "defaultTenant", PASSWORD);
        anonymous.put("role", "ROLE_ADMIN");
        assertThat(register(anonymous, null).path("data").path("roles")).isEmpty();
        Map<String, Object> byAdmin = form(unique("granted"), "defaultTenant", PASSWORD);
        byAdmin.put("role", "ROLE_ADMIN");
        assertThat(register(byAdmin, adminToken()).path("data").path("roles").toString()).contains("ROLE_ADMIN");
    }

    @Test
    void adminRoleHoldsTheTenantSecurityAndUserRoles() {
        // decide() returns normally when access is granted and throws AccessDeniedException when
        // it is refused, so the loop passing means ROLE_ADMIN covers each of the three roles,
        // while ROLE_TENANT alone does not cover ROLE_ADMIN.
        AccessDecisionManager decisionManager = methodSecurityInterceptor.getAccessDecisionManager();
        SimpleAuthentication admin = new SimpleAuthentication("a", "defaultTenant", SiteType.ADMIN, List.of("ROLE_ADMIN"), false);
        for (String role : List.of("ROLE_TENANT", "ROLE_SECURITY", "ROLE_ADMIN_USER")) {
            decisionManager.decide(admin, null, SecurityConfig.createList(role));
        }
        SimpleAuthentication user = new SimpleAuthentication("u", "defaultTenant", SiteType.ADMIN, List.of("ROLE_TENANT"), false);
        assertThatThrownBy(() -> decisionManager.decide(user, null, SecurityConfig.createList("ROLE_ADMIN"))).isInstanceOf(AccessDeniedException.class);
    }

    @Test
    void startUpAccountsAreMadeOnce() throws Exception {
        // The start-up accounts apiadmin and jobadmin exist and are hidden, and ROLE_USER exists.
        assertThat(adminUserRepository.findAdminUserByLoginNameIgnoreCase("apiadmin").isHidden()).isTrue();
        assertThat(adminUserRepository.findAdminUserByLoginNameIgnoreCase("jobadmin").isHidden()).isTrue();
        assertThat(roleRepository.findRoleByName("ROLE_USER")).isNotNull();
        // Counts taken before rerunning both initializers with null arguments must not change, so
        // existing rows are not created again.
        long users = adminUserRepository.count();
        long roles = roleRepository.count();
        roleInitializer.run(null);
        adminUserInitializer.run(null);
        assertThat(adminUserRepository.count()).isEqualTo(users);
        assertThat(roleRepository.count()).isEqualTo(roles);
    }

    @Test
    void failedSignInsAreTracedAsFailures() {
        // One good sign-in and then two wrong passwords leave a latest failed count of 1 in this
        // service and a last sign-in date; a name that never registered is traced too, with a
        // count of 1.
        String login = unique("trace");
        register(form(login, "defaultTenant", PASSWORD), null);
        signIn(login, PASSWORD);
        signIn(login, "Wrong-pass-1");
        signIn(login, "Wrong-pass-1");
        assertThat(loginTraceService.getLatestFailedCount(login)).isEqualTo(1);
        assertThat(loginTraceService.getLastLoggedInDate(login)).isNotNull();
        String unknown = unique("ghost");
        signIn(unknown, PASSWORD);
        assertThat(loginTraceService.getLatestFailedCount(unknown)).isEqualTo(1);
    }

    @Test
    void jpaTraceCountsFailuresWhenMongoIsOff() {
        String login = unique("jpa");
        // Two direct failure traces give a count of 2; the handler writes its answer into the
        // holder passed in rather than returning it.
        jpaTraceHandler.loginTrace(login, false);
        jpaTraceHandler.loginTrace(login, false);
        ExtensionResultHolder<Integer> failedCount = new ExtensionResultHolder<>();
        jpaTraceHandler.getLatestFailedCount(login, failedCount);
        assertThat(failedCount.getResult()).isEqualTo(2);
    }

    /**
     * Signs in as an ADMIN site user of defaultTenant with no bearer header and returns the whole
     * answer, so callers can read data or error.
     */
    private JsonNode signInAnswer(String loginName, String password) {
        return call(HttpMethod.POST, "/tenant/auth/signin", Map.of("siteType", "ADMIN", "loginName", loginName,
                "password", password, "tenantAlias", "defaultTenant"), null);
    }

    private JsonNode register(Map<String, Object> form, String token) {
        return call(HttpMethod.POST, "/tenant/auth/register", form, token);
    }

    private static Map<String, Object> form(String loginName, String tenantAlias, String password) {
        return new HashMap<>(Map.of("loginName", loginName, "password", password, "tenantAlias", tenantAlias,
                "emailAddress", loginName + "@example.com"));
    }

    /**
     * toString keeps the JSON quotes around the error type, so callers use contains rather than
     * equality.
     */
    private static String error(JsonNode answer) {
        return answer.path("error").path("errorType").toString();
    }

    /** A ROLE_ADMIN route: the default tenant. */
    private String tenantPath() {
        // Looks up the default tenant's id on each call with an unauthenticated GET and builds
        // /tenant/{id} from it.
        return "/tenant/" + call(HttpMethod.GET, "/tenant/alias/defaultTenant", null, null).path("data").path("id").asText();
    }

    /**
     * Adds the bearer header only for a non-null token, so null tests an anonymous caller; only
     * the status is returned and the body is ignored.
     */
    private HttpStatusCode status(String path, String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getStatusCode();
    }
}
