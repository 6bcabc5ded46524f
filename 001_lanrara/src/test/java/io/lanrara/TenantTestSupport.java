/*
 * Base class for the HTTP tests. call() sends a JSON body, with an optional bearer token, to the
 * server on its random port and parses the answer into a JsonNode. signIn() posts to the sign-in
 * route and extracts data.accessToken. adminToken() signs in once and keeps the token in a static
 * field, so all test instances in the JVM share it.
 */
package io.lanrara;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;

/**
 * The started program for the tests: one context on a new schema, called over HTTP, signed in
 * as the start-up admin where a route needs it.
 */
@SpringBootTest(classes = MicroTenantApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class TenantTestSupport {
    protected static final ObjectMapper mapper = new ObjectMapper();
    /**
     * Static because JUnit builds a new instance for each test, and an instance field would force
     * a sign-in per test.
     */
    private static String adminToken;

    @Autowired
    protected TestRestTemplate rest;

    /** The body of the answer, as JSON; token may be null. */
    protected JsonNode call(HttpMethod method, String path, Object body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.setBearerAuth(token);
        }
        // TestRestTemplate returns 4xx and 5xx answers without throwing, so error bodies reach the
        // caller as JSON.
        String answer = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class).getBody();
        try {
            // A body-less answer becomes a NullNode, so chained path() calls still work instead of
            // failing on null.
            return answer == null ? mapper.nullNode() : mapper.readTree(answer);
        } catch (Exception e) {
            // The raw answer becomes the message, so a non-JSON body, such as an HTML error page,
            // shows up in the failure.
            throw new IllegalStateException(answer, e);
        }
    }

    protected String signIn(String loginName, String password) {
        // asText(null) yields null when the token is missing, so a failed sign-in makes later
        // calls go out without a token.
        return call(HttpMethod.POST, "/tenant/auth/signin", Map.of("siteType", "ADMIN", "loginName", loginName,
                "password", password, "tenantAlias", "defaultTenant"), null).path("data").path("accessToken").asText(null);
    }

    protected String adminToken() {
        if (adminToken == null) {
            adminToken = signIn("admin", "Lanrara-admin-1");
        }
        return adminToken;
    }

    protected static String unique(String prefix) {
        // Appends the first 8 hex characters of a random UUID. For example, unique("dc") might
        // give "dc3f2a9b1c". This keeps aliases from clashing between tests and runs on the same
        // schema.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
