/*
 * Spring bean "rcmDataImportDao" that only exposes the DataImportRepository it is built with,
 * through getRepository().
 */
package io.lanrara.tenant.management.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmDataImportDao")
public class DataImportDao {

    private final DataImportRepository repository;

    public DataImportDao(final DataImportRepository repository) {
        this.repository = repository;
    }

    public DataImportRepository getRepository() {
        return repository;
    }

}
