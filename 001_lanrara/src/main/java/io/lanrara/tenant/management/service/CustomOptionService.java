/*
 * Persistence contract for custom options and their values, which the manage service uses for id
 * and alias lookups, paged searches, saves and deletes. The id lookups return an Optional, while
 * the manage service treats a null from the alias lookup as no match.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.tenant.management.data.CustomOptionSearchForm;
import io.lanrara.tenant.management.domain.CustomOption;
import io.lanrara.tenant.management.domain.CustomOptionValue;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface CustomOptionService {
    Optional<CustomOption> findCustomOptionById(Long id);

    CustomOption save(CustomOption option);

    Page<CustomOption> getCustomOptions(CustomOptionSearchForm searchForm);

    CustomOption findCustomOptionByAlias(String tenantAlias, String alias);

    boolean delete(CustomOption option);

    boolean deleteById(Long... ids);

    Optional<CustomOptionValue> findCustomOptionValueById(Long id);

    CustomOptionValue findCustomOptionValueByCustomOptionIdAndAlias(Long id, String alias);

    List<CustomOptionValue> getCustomOptionValues(Long id);

    List<CustomOptionValue> getCustomOptionValues(String alias, String valueAlias);
}
