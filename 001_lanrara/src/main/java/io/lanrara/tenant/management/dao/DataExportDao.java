/*
 * Spring bean "rcmDataExportDao" that only exposes the DataExportRepository it is built with,
 * through getRepository().
 */
package io.lanrara.tenant.management.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmDataExportDao")
public class DataExportDao {

    private final DataExportRepository repository;

    public DataExportDao(final DataExportRepository repository) {
        this.repository = repository;

    }

    public DataExportRepository getRepository() {
        return repository;
    }
}
