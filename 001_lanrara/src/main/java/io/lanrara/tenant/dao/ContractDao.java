/*
 * Groups the contract and contract version repositories into one bean, named rcmContractDao, and
 * exposes each through a getter. It has no logic of its own, so callers run their queries on the
 * repositories directly.
 */
package io.lanrara.tenant.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmContractDao")
public class ContractDao {

    private final ContractRepository repository;
    private final ContractVersionRepository versionRepository;

    public ContractDao(ContractRepository repository,
                       ContractVersionRepository versionRepository) {
        this.repository = repository;
        this.versionRepository = versionRepository;
    }

    public ContractRepository getRepository() {
        return repository;
    }

    public ContractVersionRepository getVersionRepository() {
        return versionRepository;
    }
}
