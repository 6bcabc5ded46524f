/*
 * Declares the contract management operations: paged searches over contracts and contract
 * versions, lookups by id, by tenant alias and contract alias, and of the contracts in effect,
 * plus create, update and delete. Results come wrapped in ResponseData or ResponseListData rather
 * than returned bare.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.data.ContractCreateForm;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractDeleteForm;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.data.ContractUpdateForm;
import io.lanrara.tenant.data.ContractVersionDTO;
import io.lanrara.tenant.service.type.ContractType;

import java.util.List;

/**
 * 컨트랙 관리
 */
public interface ContractManageService {

    ResponseListData<ContractDTO, ContractSearchForm> searchContracts(ContractSearchForm searchForm);

    ResponseListData<ContractVersionDTO, DefaultSearchForm> searchContractVersions(DefaultSearchForm searchForm);

    /**
     * Lists the contracts currently in effect for a tenant, type and taxonomy.
     */
    ResponseData<List<ContractDTO>> getCurrentContracts(String tenantAlias, ContractType contractType, String taxonomy);

    ResponseData<ContractDTO> getCurrentContract(Long contractId);

    ResponseData<ContractDTO> findContractById(Long id);

    ResponseData<ContractDTO> findContractByAlias(String tenantAlias, String alias);

    ResponseData<Boolean> updateContract(ContractUpdateForm updateForm);

    /**
     * Two delete overloads exist, one taking ids directly and one taking a ContractDeleteForm, and
     * each reports its outcome as a Boolean.
     */
    ResponseData<Boolean> deleteContracts(Long... ids);

    ResponseData<Boolean> deleteContracts(ContractDeleteForm deleteForm);

    ResponseData<Long> createContract(ContractCreateForm createForm);
}
