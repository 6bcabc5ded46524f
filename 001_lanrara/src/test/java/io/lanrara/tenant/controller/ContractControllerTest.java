/*
 * Stores contracts through ContractManageService and reads them back over HTTP. Lookup by alias
 * uses the open route GET /tenant/contract/{tenant}/{alias}. Search uses the admin route GET
 * /tenant/contract, filtered by contractType plus taxonomy or alias. The index test sets the
 * static searchProvider field of DataProviderConfig to HIBERNATE and restores QUERYDSL in a
 * finally block, because that field is shared by every test in the context.
 */
package io.lanrara.tenant.controller;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.TenantTestSupport;
import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.tenant.data.ContractCreateForm;
import io.lanrara.tenant.service.ContractManageService;
import io.lanrara.tenant.service.type.ContractType;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Contracts of a tenant of its own, stored through ContractManageService: found by alias, and
 * searched on the database and on the index.
 */
class ContractControllerTest extends TenantTestSupport {
    private static final String TENANT = "defaultTenant";

    @Autowired
    ContractManageService contractManageService;

    private String create(String alias, ContractType type) {
        // Taxonomy is set to the alias, so filtering by one contract's taxonomy isolates it from
        // every other contract in the tenant.
        ContractCreateForm form = new ContractCreateForm().withTenantAlias(TENANT).withAlias(alias).withContractType(type)
                .withTaxonomy(alias).withRequired(true);
        form.setTitle("Title " + alias);
        form.setContent("Content " + alias);
        // The service wraps its answer in a response entity. A null error in the body means the
        // contract was stored.
        assertThat(contractManageService.createContract(form).getBody().getError()).isNull();
        return alias;
    }

    @Test
    void findsContractByAliasAndAnswersErrorForUnknownAlias() {
        String alias = create(unique("terms-"), ContractType.REGIST_MEMBER);

        // Called without a token, because lookup by alias is open.
        JsonNode found = call(HttpMethod.GET, "/tenant/contract/" + TENANT + "/" + alias, null, null);
        assertThat(found.path("data").path("title").asText()).isEqualTo("Title " + alias);
        assertThat(found.path("data").path("contractType").asText()).isEqualTo("REGIST_MEMBER");

        JsonNode unknown = call(HttpMethod.GET, "/tenant/contract/" + TENANT + "/" + unique("none-"), null, null);
        assertThat(unknown.path("data").isNull()).isTrue();
        assertThat(unknown.path("error").toString()).contains("CONTRACT_NOT_FOUND");
    }

    @Test
    void searchesContractsOnTheDatabaseByTypeFromRequestParameters() {
        String taxonomy = create(unique("db-"), ContractType.MARKETING);
        // This ETC contract gets a taxonomy of its own, so the taxonomy filter below never reaches
        // it. The ETC query comes back empty because the only contract in that taxonomy is
        // MARKETING.
        create(unique("db-"), ContractType.ETC);

        assertThat(search("contractType=MARKETING&taxonomy=" + taxonomy)).containsExactly(taxonomy);
        // An empty parameter binds as no filter, not as a type.
        assertThat(search("contractType=&taxonomy=" + taxonomy)).containsExactly(taxonomy);
        assertThat(search("contractType=ETC&taxonomy=" + taxonomy)).isEmpty();
    }

    @Test
    void searchesContractsOnTheIndexWithTheHibernateProvider() {
        String marketing = create(unique("index-"), ContractType.MARKETING);
        String etc = create(unique("index-"), ContractType.ETC);
        // Searches go to the index from here until the provider is restored in the finally block.
        ReflectionTestUtils.setField(DataProviderConfig.class, "searchProvider", SearchProvider.HIBERNATE);
        try {
            assertThat(search("contractType=MARKETING&alias=" + marketing)).containsExactly(marketing);
            // The ETC contract's alias under a MARKETING filter finds nothing, which shows the
            // index applies the type filter too.
            assertThat(search("contractType=MARKETING&alias=" + etc)).isEmpty();
        } finally {
            ReflectionTestUtils.setField(DataProviderConfig.class, "searchProvider", SearchProvider.QUERYDSL);
        }
    }

    /** The aliases found by GET /tenant/contract with these parameters. */
    private List<String> search(String parameters) {
        // Parameters are appended to the query string as given. unique() values contain only
        // letters, digits and '-', so they need no escaping.
        JsonNode answer = call(HttpMethod.GET, "/tenant/contract?tenantAlias=" + TENANT + "&" + parameters, null, adminToken());
        // as() puts the whole answer into the message if an error comes back.
        assertThat(answer.path("error").isNull()).as(answer.toString()).isTrue();
        return answer.path("data").findValuesAsText("alias");
    }
}
