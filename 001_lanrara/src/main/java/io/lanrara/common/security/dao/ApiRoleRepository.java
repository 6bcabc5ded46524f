/*
 * Repository of ApiRole entities with Long ids, adding a lookup by role value.
 */
package io.lanrara.common.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.security.domain.ApiRole;

public interface ApiRoleRepository extends SimpleSearchRepository<ApiRole, Long> {

    ApiRole findApiRoleByRole(String role);
}
