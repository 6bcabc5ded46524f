/*
 * Fetches a single DataImport by id, searching only within the tenant given by alias.
 */
package io.lanrara.tenant.management.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.management.domain.DataImport;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface DataImportRepository extends SimpleSearchRepository<DataImport, Long> {

    /**
     * Because the filter uses tenantAlias as well as id, an id that belongs to another tenant
     * returns an empty Optional.
     */
    @Query("select imp from DataImport imp where imp.tenantAlias = :tenantAlias and imp.id = :id")
    Optional<DataImport> findDataImportById(final String tenantAlias, final Long id);

}
