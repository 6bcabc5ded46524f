/*
 * Drives the /tenant/menu routes with the admin token. create() posts a menu and returns its
 * serial, which later calls use as the path id and as parentId. tree() fetches the whole menu
 * tree. The first test creates menus in reverse priority order, so a tree sorted by creation order
 * would fail. The second test walks through view, update, list and delete.
 */
package io.lanrara.tenant.controller;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * The admin menu routes, signed in as the start-up admin.
 */
class AdminMenuControllerTest extends TenantTestSupport {

    private String create(String name, Integer priority, String parentId) {
        // A HashMap is needed because Map.of rejects null values, and parentId is null for
        // top-level menus.
        Map<String, Object> form = new HashMap<>(Map.of("name", name, "url", "/" + name, "priority", priority));
        form.put("parentId", parentId);
        JsonNode answer = call(HttpMethod.POST, "/tenant/menu", form, adminToken());
        assertThat(answer.path("data").path("name").asText()).as(answer.toString()).isEqualTo(name);
        return answer.path("data").path("serial").asText();
    }

    private JsonNode tree(String token) {
        return call(HttpMethod.GET, "/tenant/menu/tree", null, token);
    }

    @Test
    void treeHoldsTheMenusInOrderAndDeniesAnonymousCallers() {
        String second = unique("second-");
        String first = unique("first-");
        // The second menu, with priority 20, is created before the first, with priority 10. Only
        // sorting by priority can put first ahead of second.
        String parent = create(second, 20, null);
        create(first, 10, null);
        String childA = unique("childA-");
        String childB = unique("childB-");
        // childB, with priority 2, is created before childA, with priority 1.
        create(childB, 2, parent);
        create(childA, 1, parent);

        JsonNode tree = tree(adminToken()).path("data");
        // containsSubsequence checks only relative order, because menus from other tests may
        // appear between these.
        assertThat(tree.findValuesAsText("name")).containsSubsequence(first, second, childA, childB);
        JsonNode parentNode = null;
        for (JsonNode node : tree) {
            if (second.equals(node.path("name").asText())) {
                parentNode = node;
            }
        }
        String serial = parentNode.path("serial").asText();
        // With parent serial S, the children must come out as S.1 and then S.2, following priority
        // order.
        assertThat(parentNode.path("subMenus").findValuesAsText("serial")).containsExactly(serial + ".1", serial + ".2");

        // Without a token the tree route still answers with a body: data is null and the error is
        // ACCESS_DENIED.
        JsonNode anonymous = tree(null);
        assertThat(anonymous.path("data").isNull()).isTrue();
        assertThat(anonymous.path("error").toString()).contains("ACCESS_DENIED");
    }

    @Test
    void createsViewsUpdatesListsAndDeletesMenus() {
        String parentName = unique("menu-");
        String parent = create(parentName, 1, null);
        String name = unique("child-");
        String id = create(name, 1, parent);

        assertThat(call(HttpMethod.GET, "/tenant/menu/" + id, null, adminToken()).path("data").path("url").asText()).isEqualTo("/" + name);

        Map<String, Object> update = Map.of("name", name + "-new", "url", "/new", "parentId", parent);
        assertThat(call(HttpMethod.PUT, "/tenant/menu/" + id, update, adminToken()).path("data").path("url").asText()).isEqualTo("/new");

        // The list is filtered to this new parent, so the renamed child is its only entry.
        JsonNode list = call(HttpMethod.GET, "/tenant/menu", Map.of("parentId", parent), adminToken());
        assertThat(list.path("data").findValuesAsText("name")).containsExactly(name + "-new");

        assertThat(tree(adminToken()).path("data").findValuesAsText("name")).contains(parentName, name + "-new");
        assertThat(call(HttpMethod.DELETE, "/tenant/menu/" + id, null, adminToken()).path("data").asBoolean()).isTrue();
        assertThat(tree(adminToken()).path("data").findValuesAsText("name")).contains(parentName).doesNotContain(name + "-new");
        // After deletion, viewing the id yields an error whose message contains "is not found".
        assertThat(call(HttpMethod.GET, "/tenant/menu/" + id, null, adminToken()).path("error").path("message").asText())
                .contains("is not found");
    }
}
