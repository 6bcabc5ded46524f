/*
 * Exercises roles through the /tenant/role routes and permissions through
 * AdminSecurityManagerService and AdminSecurityService. permission() creates a permission and
 * finds its id by the stored name, role() posts a role with permission ids, and user() creates a
 * user holding a role by name. authorities() signs that user in and resolves the token's roles.
 * Listing is checked on both the database and HIBERNATE search paths; the search provider is
 * switched through DataProviderConfig and restored in a finally block, and link tables are read
 * through the two repositories to check deletions.
 */
package io.lanrara.tenant.security.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;
import io.lanrara.endpoint.tenant.TenantClientService;
import io.lanrara.tenant.security.dao.AdminUserRoleXrefRepository;
import io.lanrara.tenant.security.dao.RolePermissionXrefRepository;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.service.AdminSecurityManagerService;
import io.lanrara.tenant.security.service.AdminSecurityService;
import io.lanrara.tenant.security.type.PermissionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Roles and their permissions. Permissions have no route: they are made through the service.
 */
class SecurityControllerTest extends TenantTestSupport {
    /**
     * Password of every user made by user(); authorities() signs in with it.
     */
    private static final String PASSWORD = "Test-pass-1";

    @Autowired
    AdminSecurityManagerService adminSecurityManagerService;
    @Autowired
    AdminSecurityService adminSecurityService;
    @Autowired
    GatewayTokenAuthenticationService tokenService;
    @Autowired
    TenantClientService tenantClientService;
    /**
     * Both repositories read the link tables directly, to show that deleting a role leaves no user
     * or permission links.
     */
    @Autowired
    AdminUserRoleXrefRepository userRoleXrefRepository;
    @Autowired
    RolePermissionXrefRepository rolePermissionXrefRepository;

    @Test
    void listShowsPermissionsAndHoldersOnTheDatabasePath() {
        // One permission, one role holding it and one holder, so the list must show a total of 1,
        // one mapped user and that permission.
        long permissionId = permission("list");
        long roleId = role(List.of(permissionId));
        user(roleName(roleId));
        // The database path filters by name, the search path by role id.
        assertListedWithPermissionAndHolder(Map.of("name", roleName(roleId)), roleId, permissionId);
    }

    @Test
    void listShowsPermissionsAndHoldersOnTheHibernatePath() {
        long permissionId = permission("search");
        long roleId = role(List.of(permissionId));
        user(roleName(roleId));
        // Keeps the current provider, read from a static getter, so the finally block can put it
        // back.
        SearchProvider provider = DataProviderConfig.getSearchProvider();
        useSearchProvider(SearchProvider.HIBERNATE);
        try {
            assertListedWithPermissionAndHolder(Map.of("roleId", List.of(roleId)), roleId, permissionId);
        } finally {
            useSearchProvider(provider);
        }
    }

    @Test
    void roleIsFoundRenamedByThePathIdAndDeletedWithItsLinks() {
        long roleId = role(List.of(permission("crud")));
        long otherId = role(List.of());
        String name = unique("ROLE_RENAMED_");
        assertThat(call(HttpMethod.GET, "/tenant/role/" + roleId, null, adminToken()).path("data").path("id").asLong()).isEqualTo(roleId);

        // The body names otherId, but the answer keeps the path id with the new name, so the path
        // id picks the role.
        JsonNode renamed = call(HttpMethod.PUT, "/tenant/role/" + roleId, Map.of("id", otherId, "name", name), adminToken()).path("data");
        assertThat(renamed.path("id").asLong()).isEqualTo(roleId);
        assertThat(renamed.path("name").asText()).isEqualTo(name);

        // Gives the role a holder first, so deleting it has a user link to remove; afterwards the
        // user count and permission links are empty.
        user(name);
        assertThat(call(HttpMethod.DELETE, "/tenant/role/" + roleId, null, adminToken()).path("data").asBoolean()).isTrue();
        assertThat(error(call(HttpMethod.GET, "/tenant/role/" + roleId, null, adminToken()))).contains("ROLE_NOT_FOUND");
        assertThat(userRoleXrefRepository.getCountMappedRoleToAdminUser(roleId)).isZero();
        assertThat(rolePermissionXrefRepository.getRolePermissionXrefByRoleId(roleId)).isEmpty();
    }

    @Test
    void directClientUpdatesTheRoleOfItsId() {
        // The in-process client updates the role with the id passed and answers the new name.
        long roleId = role(List.of());
        RoleUpdateForm form = new RoleUpdateForm();
        form.setName(unique("ROLE_DIRECT_"));
        assertThat(tenantClientService.updateRole(roleId, form).getName()).isEqualTo(form.getName());
    }

    @Test
    void duplicateNamesAndUnknownIdsAnswerErrors() {
        long roleId = role(List.of());
        // A second role's name is taken, so creating or renaming to it is DUPLICATED_ROLE; id 0
        // names no role for update or delete.
        String taken = roleName(role(List.of()));
        assertThat(error(call(HttpMethod.POST, "/tenant/role", Map.of("name", taken), adminToken()))).contains("DUPLICATED_ROLE");
        assertThat(error(call(HttpMethod.PUT, "/tenant/role/" + roleId, Map.of("name", taken), adminToken()))).contains("DUPLICATED_ROLE");
        assertThat(error(call(HttpMethod.PUT, "/tenant/role/0", Map.of("name", unique("ROLE_")), adminToken()))).contains("ROLE_NOT_FOUND");
        assertThat(error(call(HttpMethod.DELETE, "/tenant/role/0", null, adminToken()))).contains("ROLE_NOT_FOUND");
    }

    @Test
    void permissionIsAddedOnceAndRemoved() {
        long roleId = role(List.of());
        long first = permission("first");
        long second = permission("second");
        // Adding the first permission twice still gives two permissions in total, and the link
        // table holds two rows, not three.
        call(HttpMethod.POST, "/tenant/role/" + roleId + "/permission/" + first, null, adminToken());
        call(HttpMethod.POST, "/tenant/role/" + roleId + "/permission/" + first, null, adminToken());
        call(HttpMethod.POST, "/tenant/role/" + roleId + "/permission/" + second, null, adminToken());
        assertThat(permissionIds(roleId)).containsExactlyInAnyOrder(first, second);
        assertThat(rolePermissionXrefRepository.getRolePermissionXrefByRoleId(roleId)).hasSize(2);

        assertThat(call(HttpMethod.DELETE, "/tenant/role/" + roleId + "/permission/" + first, null, adminToken()).path("data").asBoolean()).isTrue();
        assertThat(permissionIds(roleId)).containsExactly(second);
    }

    @Test
    void unknownRoleLeavesNoTransactionOpen() {
        // Unknown role 0 answers an error message inside the result rather than throwing, and no
        // transaction is left active on the test thread.
        assertThat(adminSecurityManagerService.addPermission(0L, 1L).getError().getMessage()).isNotEmpty();
        assertThat(adminSecurityManagerService.deletePermission(0L, 1L).getError().getMessage()).isNotEmpty();
        assertThat(TransactionSynchronizationManager.isActualTransactionActive()).isFalse();
    }

    @Test
    void permissionDeletedByNameLeavesEveryRole() {
        String key = unique("shared");
        // The stored name is the key upper-cased plus "_ALL", e.g. "abc" becomes "ABC_ALL", which
        // is also the name the delete route takes.
        adminSecurityManagerService.createPermission(key, PermissionType.ALL, "Shared");
        long permissionId = adminSecurityService.getPermissions(key.toUpperCase() + "_ALL").get(0).getId();
        long one = role(List.of(permissionId));
        long two = role(List.of(permissionId));
        // Adding a held permission again changes nothing but caches the role's links.
        call(HttpMethod.POST, "/tenant/role/" + one + "/permission/" + permissionId, null, adminToken());

        // Deleting by name takes the permission out of both roles that held it.
        assertThat(call(HttpMethod.DELETE, "/tenant/role/permission/" + key.toUpperCase() + "_ALL", null, adminToken()).path("data").asBoolean()).isTrue();
        assertThat(permissionIds(one)).isEmpty();
        assertThat(permissionIds(two)).isEmpty();
        // The role's cached links no longer name the deleted one.
        assertThat(call(HttpMethod.POST, "/tenant/role/" + one + "/permission/" + permission("after"), null, adminToken()).path("data").asBoolean()).isTrue();
    }

    @Test
    void permissionChangesReachTheHoldersNextSignIn() {
        // Each change is followed by a fresh sign-in in authorities(), so the token's roles show
        // the role's current permissions: at first only the role name.
        long first = permission("held");
        long second = permission("added");
        long roleId = role(List.of());
        String login = user(roleName(roleId));
        assertThat(authorities(login)).containsExactly(roleName(roleId));

        // A PUT with a permissions list gives the role the first permission; a POST adds the
        // second; a DELETE removes the first.
        call(HttpMethod.PUT, "/tenant/role/" + roleId, Map.of("permissions", List.of(first)), adminToken());
        assertThat(authorities(login)).contains(permissionName(first));
        call(HttpMethod.POST, "/tenant/role/" + roleId + "/permission/" + second, null, adminToken());
        assertThat(authorities(login)).contains(permissionName(second));
        call(HttpMethod.DELETE, "/tenant/role/" + roleId + "/permission/" + first, null, adminToken());
        assertThat(authorities(login)).doesNotContain(permissionName(first));
    }

    /**
     * Reads only the first row, so the total of 1 shows the filter isolated this role.
     */
    private void assertListedWithPermissionAndHolder(Map<String, Object> form, long roleId, long permissionId) {
        JsonNode answer = call(HttpMethod.GET, "/tenant/role", form, adminToken());
        JsonNode role = answer.path("data").path(0);
        assertThat(answer.path("totalCount").asLong()).isEqualTo(1);
        assertThat(role.path("id").asLong()).isEqualTo(roleId);
        assertThat(role.path("mappedUserCount").asInt()).isEqualTo(1);
        assertThat(role.path("permissions").path(0).path("id").asLong()).isEqualTo(permissionId);
    }

    /**
     * Creates a permission of type ALL from a unique key and returns the id of the first match for
     * its stored name.
     */
    private long permission(String prefix) {
        String key = unique(prefix);
        adminSecurityManagerService.createPermission(key, PermissionType.ALL, prefix);
        return adminSecurityService.getPermissions(key.toUpperCase() + "_ALL").get(0).getId();
    }

    /**
     * orElseThrow fails the test when the id names no permission.
     */
    private String permissionName(long permissionId) {
        return adminSecurityService.findPermissionById(permissionId).orElseThrow().getName();
    }

    /**
     * Posts a role with a unique name and the given permission ids and returns the new id.
     */
    private long role(List<Long> permissions) {
        return call(HttpMethod.POST, "/tenant/role", Map.of("name", unique("ROLE_TEST_"), "permissions", permissions), adminToken())
                .path("data").path("id").asLong();
    }

    private String roleName(long roleId) {
        return call(HttpMethod.GET, "/tenant/role/" + roleId, null, adminToken()).path("data").path("name").asText();
    }

    /**
     * Reads the role and gathers the id of each permission it answers.
     */
    private List<Long> permissionIds(long roleId) {
        List<Long> ids = new ArrayList<>();
        call(HttpMethod.GET, "/tenant/role/" + roleId, null, adminToken()).path("data").path("permissions").forEach(p -> ids.add(p.path("id").asLong()));
        return ids;
    }

    /**
     * The role is given by name; the user gets a phone number with country code 82 and an e-mail
     * at localhost, and only the login name is returned.
     */
    private String user(String role) {
        String login = unique("roleuser");
        call(HttpMethod.POST, "/tenant/user", Map.of("loginName", login, "password", PASSWORD, "tenantAlias", "defaultTenant",
                "emailAddress", login + "@localhost", "name", Map.of("firstName", "Role"), "countryCode", "82",
                "phoneNumber", "01000000000", "role", role), adminToken());
        return login;
    }

    /**
     * Signs in and resolves the token, returning the role and permission names it carries.
     */
    private List<String> authorities(String login) {
        return tokenService.resolveAuthentication(signIn(login, PASSWORD)).getRoles();
    }

    /**
     * Returns the error type as quoted JSON text, matched with contains.
     */
    private static String error(JsonNode answer) {
        return answer.path("error").path("errorType").toString();
    }

    /**
     * Also passes on the current mongo flag, so only the search provider changes.
     */
    private static void useSearchProvider(SearchProvider provider) {
        new DataProviderConfig().setEnvironment(new MockEnvironment()
                .withProperty("platform.config.provider.search", provider.name())
                .withProperty("platform.config.provider.mongo", String.valueOf(DataProviderConfig.useMongoDB())));
    }
}
