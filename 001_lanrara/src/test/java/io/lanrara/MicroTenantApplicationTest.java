package io.lanrara;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.tenant.domain.Tenant;

import jakarta.persistence.EntityManagerFactory;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpMethod;

/**
 * The whole context starts on PostgreSQL, Redis and the stand-ins, with the template properties
 * mapped as attributes of the entities.
 */
class MicroTenantApplicationTest extends TenantTestSupport {
    @Autowired
    @Qualifier("rcmTenantEntityManager")
    EntityManagerFactory entityManagerFactory;

    @Test
    void startsWithTemplatePropertiesMapped() {
        assertThat(entityManagerFactory.getMetamodel().entity(Tenant.class).getAttribute("alias")).isNotNull();
        assertThat(call(HttpMethod.GET, "/tenant/alias/none", null, null).toString()).contains("TENANT_NOT_FOUND");
    }
}
