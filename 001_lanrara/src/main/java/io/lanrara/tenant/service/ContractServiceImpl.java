/*
 * Implements ContractService on top of the repositories that ContractDao exposes, with one
 * repository for contracts and one for versions. Searches wrap the form in a SimpleSearchContext
 * and hand it to the repository's paged findAll. Saves and deletes carry their own transactions,
 * and delete by entity reuses delete by ids.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.tenant.dao.ContractDao;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.domain.Contract;
import io.lanrara.tenant.domain.ContractVersion;
import io.lanrara.tenant.service.type.ContractType;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmContractService")
public class ContractServiceImpl implements ContractService {
    protected final ContractDao dao;

    public ContractServiceImpl(ContractDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<Contract> findAll(ContractSearchForm searchForm) {
        // Passes the same three field names as the Hibernate path in
        // ContractManageServiceImpl.searchContracts.
        SimpleSearchContext<Contract, ContractSearchForm> simpleSearchContext = new SimpleSearchContext<>(Contract.class, searchForm, "contractType", "taxonomy", "required");

        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<Contract> findById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Override
    public Contract findByAlias(String tenantAlias, String alias) {
        return dao.getRepository().findByAlias(tenantAlias, alias);
    }

    @Transactional
    @Override
    public Contract save(Contract contract) {
        return dao.getRepository().save(contract);
    }

    @Transactional
    @Override
    public boolean deleteByIds(Long... ids) {
        // A null or empty array returns false without touching the repository; for example,
        // deleteByIds() with no arguments gives false.
        if (ArrayUtils.isEmpty(ids)) return false;
        dao.getRepository().deleteAllById(Arrays.asList(ids));
        return true;
    }

    @Transactional
    @Override
    public boolean delete(Contract contract) {
        // Delegates with the single id, so the result is true whenever the id array is non-empty.
        return deleteByIds(contract.getId());
    }

    @Override
    public Page<ContractVersion> findAllVersions(DefaultSearchForm searchForm) {
        // An empty field-name array is passed, unlike the contract search, which names three
        // fields.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext<ContractVersion, DefaultSearchForm>(ContractVersion.class, searchForm, new String[0]);
        return dao.getVersionRepository().findAll(simpleSearchContext);
    }

    @Override
    public List<ContractDTO> getCurrentContracts(String siteAlias, ContractType contractType, String taxonomy) {
        return null;
    }
}
