package io.lanrara.common.security.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.security.domain.ApiKey;

public interface ApiKeyRepository extends SimpleSearchRepository<ApiKey, Long> {

    /**
     * Null when no key has this value.
     */
    ApiKey findApiKeyByApiKey(String apiKey);
}
