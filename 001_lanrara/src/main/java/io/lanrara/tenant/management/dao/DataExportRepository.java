/*
 * Fetches a single DataExport by id, searching only within the tenant given by alias.
 */
package io.lanrara.tenant.management.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.tenant.management.domain.DataExport;

import java.util.Optional;

import org.springframework.data.jpa.repository.Query;

public interface DataExportRepository extends SimpleSearchRepository<DataExport, Long> {

    /**
     * Because the filter uses tenantAlias as well as id, an id that exists under another tenant
     * yields an empty Optional.
     */
    @Query("select data from DataExport data where data.tenantAlias = :tenantAlias and data.id = :id")
    Optional<DataExport> findDataExportById(final String tenantAlias, final Long id);

}
