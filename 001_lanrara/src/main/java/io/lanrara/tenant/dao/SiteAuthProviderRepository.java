/*
 * Spring Data repository for SiteAuthProvider with Long ids and no added queries.
 */
package io.lanrara.tenant.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.domain.SiteAuthProvider;

public interface SiteAuthProviderRepository extends SimpleSearchRepository<SiteAuthProvider, Long> {
}
