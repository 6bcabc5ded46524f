/*
 * Repository of SecuredApi entities with Long ids, adding lookups by service name and by any role
 * in a collection.
 */
package io.lanrara.common.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.security.domain.SecuredApi;

import java.util.Collection;
import java.util.List;

public interface SecuredApiRepository extends SimpleSearchRepository<SecuredApi, Long> {

    List<SecuredApi> findSecuredApisByServiceName(String serviceName);

    List<SecuredApi> findSecuredApisByRoleIn(Collection<String> roles);
}
