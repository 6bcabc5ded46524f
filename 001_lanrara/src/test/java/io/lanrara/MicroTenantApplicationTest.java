package io.lanrara;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.tenant.domain.Tenant;

import jakarta.persistence.EntityManagerFactory;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The whole context starts on PostgreSQL, Redis and the stand-ins, with the template properties
 * mapped as attributes of the entities.
 */
@SpringBootTest(classes = MicroTenantApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
class MicroTenantApplicationTest {
    @Autowired
    @Qualifier("rcmTenantEntityManager")
    EntityManagerFactory entityManagerFactory;

    @Autowired
    TestRestTemplate restTemplate;

    @Test
    void startsWithTemplatePropertiesMapped() {
        assertThat(entityManagerFactory.getMetamodel().entity(Tenant.class).getAttribute("alias")).isNotNull();
        assertThat(restTemplate.getForEntity("/tenant/alias/none", String.class).getBody()).contains("TENANT_NOT_FOUND");
    }
}
