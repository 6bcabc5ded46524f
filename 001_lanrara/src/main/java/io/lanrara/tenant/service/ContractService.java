/*
 * Declares the contract operations that ContractManageServiceImpl calls: paged searches over
 * contracts and their versions, lookups by id or by tenant and alias, save, and delete by entity
 * or by ids.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.domain.Contract;
import io.lanrara.tenant.domain.ContractVersion;
import io.lanrara.tenant.service.type.ContractType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface ContractService {
    Page<Contract> findAll(ContractSearchForm searchForm);

    Optional<Contract> findById(Long id);

    Contract findByAlias(String tenantAlias, String alias);

    Contract save(Contract contract);

    boolean deleteByIds(Long... ids);

    boolean delete(Contract contract);

    Page<ContractVersion> findAllVersions(DefaultSearchForm searchForm);

    List<ContractDTO> getCurrentContracts(String siteAlias, ContractType contractType, String taxonomy);

}
