/*
 * Exposes contract management as calls that return response wrappers: each public method asks
 * ContractService for entities, copies them into DTOs, and turns any exception into an error
 * response instead of throwing. searchContracts picks one of two search back ends at run time and
 * fills a list wrapper with totals and items. getCurrentContracts builds a search form from its
 * arguments and reuses searchContracts. The single-contract lookups share buildListItem with the
 * search, so lists and lookups return the same DTO shape.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.data.ContractCreateForm;
import io.lanrara.tenant.data.ContractDTO;
import io.lanrara.tenant.data.ContractDeleteForm;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.data.ContractUpdateForm;
import io.lanrara.tenant.data.ContractVersionDTO;
import io.lanrara.tenant.domain.Contract;
import io.lanrara.tenant.domain.ContractVersion;
import io.lanrara.tenant.service.exception.ContractErrorType;
import io.lanrara.tenant.service.exception.ContractException;
import io.lanrara.tenant.service.type.ContractType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmContractManageService")
public class ContractManageServiceImpl implements ContractManageService {

    /**
     * Injected through the constructor and never reassigned; every read, save and delete goes
     * through it.
     */
    private final ContractService contractService;

    public ContractManageServiceImpl(ContractService contractService) {
        this.contractService = contractService;
    }

    @Override
    public ResponseListData<ContractDTO, ContractSearchForm> searchContracts(ContractSearchForm searchForm) {
        ResponseListWrapper<ContractDTO, ContractSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<Contract> list;
            // The configured provider decides the back end: HIBERNATE uses a
            // HibernateSearchContext, and any other value falls through to the paged repository
            // query in ContractService.findAll.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                // Passes the same three field names that ContractServiceImpl.findAll gives its
                // SimpleSearchContext, so both back ends get the same names.
                HibernateSearchContext<Contract, ContractSearchForm> context = new HibernateSearchContext<>(Contract.class, searchForm, "contractType", "taxonomy", "required");
                HibernateSearchResult<Contract> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());
                // Only the hits of the result page become the list; the totals were already copied
                // from the search result.
                list = searchResult.getResult().hits();
            } else {
                Page<Contract> contracts = contractService.findAll(searchForm);
                list = contracts.getContent();
                result.setTotalCount(contracts.getTotalElements());
                result.setTotalPage(contracts.getTotalPages());
            }
            // A null or empty list adds no items, leaving the wrapper with its totals and search
            // form only.
            if (CollectionUtils.isNotEmpty(list)) {
                list.stream().forEach(contract -> {
                    ContractDTO dto = buildListItem(contract);
                    result.addListItem(dto);
                });
            }
        } catch (Exception e) {
            // Any failure, from either back end or from mapping, is stored on the wrapper; items
            // added before the failure are not removed.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseListData<ContractVersionDTO, DefaultSearchForm> searchContractVersions(DefaultSearchForm searchForm) {
        ResponseListWrapper<ContractVersionDTO, DefaultSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            Page<ContractVersion> versions = contractService.findAllVersions(searchForm);
            // Items are added before the totals are set, so an exception while mapping leaves the
            // totals unset on the error response.
            versions.stream().forEach(version -> {
                ContractVersionDTO dto = buildVersion(version);
                result.addListItem(dto);
            });
            result.setTotalCount(versions.getTotalElements());
            result.setTotalPage(versions.getTotalPages());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<List<ContractDTO>> getCurrentContracts(String tenantAlias, ContractType contractType, String taxonomy) {
        ContractSearchForm searchForm = new ContractSearchForm();

        // Only non-empty arguments are copied, so a null or empty alias, type or taxonomy leaves
        // that field at the form's default.
        if (StringUtils.isNotEmpty(tenantAlias)) {
            searchForm.setTenantAlias(tenantAlias);
        }
        if (contractType != null) {
            searchForm.setContractType(contractType);
        }
        if (StringUtils.isNotEmpty(taxonomy)) {
            searchForm.setTaxonomy(taxonomy);
        }
        ResponseListData<ContractDTO, ContractSearchForm> result = searchContracts(searchForm);
        // A failed search answers its error; a zero total returns a fresh empty list instead of
        // the list result's data.
        if (result.isError()) {
            return ResponseHelper.result(null, result.getError());
        }
        if (result.getBody().getTotalCount() == 0) {

            return ResponseHelper.result(new ArrayList<>());
        }
        return ResponseHelper.result(result.getData());
    }

    @Override
    public ResponseData<ContractDTO> getCurrentContract(Long id) {
        // Delegates unchanged, so a missing id gives the same CONTRACT_NOT_FOUND error as
        // findContractById.
        return findContractById(id);
    }

    @Override
    public ResponseData<ContractDTO> findContractById(Long id) {
        try {
            Optional<Contract> contract = contractService.findById(id);
            // An empty Optional is turned into CONTRACT_NOT_FOUND, which the catch below converts
            // like any other exception.
            if (!contract.isPresent()) throw new ContractException(ContractErrorType.CONTRACT_NOT_FOUND);
            return ResponseHelper.result(buildListItem(contract.get()));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<ContractDTO> findContractByAlias(String tenantAlias, String alias) {

        ResponseData<ContractDTO> result;

        try {
            Contract contract = contractService.findByAlias(tenantAlias, alias);
            // The alias lookup returns a plain entity, so null is the not-found case here rather
            // than an empty Optional.
            if (contract == null) throw new ContractException(ContractErrorType.CONTRACT_NOT_FOUND);
            result = ResponseHelper.result(buildListItem(contract));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    @Transactional
    public ResponseData<Boolean> updateContract(ContractUpdateForm form) {
        // Exceptions are turned into an error response inside the method and never leave it
        // through the transactional proxy.
        try {
            // The id is checked first so findById is never called with null.
            if (form.getId() == null) throw new ContractException(ContractErrorType.ID_REQUIRED);
            Optional<Contract> optional = contractService.findById(form.getId());
            if (optional.isEmpty()) throw new ContractException(ContractErrorType.CONTRACT_NOT_FOUND);
            Contract contract = optional.get();

            // The form is applied to the loaded entity and then saved; the response carries true,
            // not the saved state.
            contract.update(form);
            contractService.save(contract);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Transactional
    @Override
    public ResponseData<Boolean> deleteContracts(Long... ids) {
        // Wraps the varargs into a delete form; because the call goes through this, the other
        // overload's own @Transactional proxy is not entered and this method's transaction covers
        // it.
        return this.deleteContracts(new ContractDeleteForm().withIds(Arrays.asList(ids)));
    }

    @Override
    @Transactional
    public ResponseData<Boolean> deleteContracts(ContractDeleteForm form) {
        try {
            // A null or empty id list is rejected here, so ContractService.deleteByIds is never
            // reached with no ids from this path.
            if (CollectionUtils.isEmpty(form.getIds())) throw new ContractException(ContractErrorType.ID_REQUIRED);
            // The list is copied to an array for the varargs call, and the service's boolean
            // becomes the response data.
            return ResponseHelper.result(contractService.deleteByIds(form.getIds().toArray(new Long[0])));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Long> createContract(ContractCreateForm form) {
        try {
            String tenantAlias = form.getTenantAlias();
            // Validation runs before the entity is built; if it throws, nothing is saved and the
            // catch returns the error.
            TenantHelper.validateTenantAlias(tenantAlias);

            Contract contract = Contract.create(form);
            // The entity returned by save replaces the local one, and its id is what the caller
            // receives.
            contract = contractService.save(contract);
            return ResponseHelper.result(contract.getId());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Copies the version's fields into a DTO; no id is copied.
     */
    private ContractVersionDTO buildVersion(ContractVersion version) {
        return new ContractVersionDTO().withVersion(version.getVersion())
                .withName(version.getName()).withContent(version.getContent())
                .withAvailableAt(version.getAvailableAt())
                .withAvailableUntil(version.getAvailableUntil())
                .withCreatedAt(version.getCreatedAt())
                .withUpdatedAt(version.getUpdatedAt());
    }

    /**
     * Shared by the search and the single-contract lookups; every field copied here is what
     * callers of both see.
     */
    private ContractDTO buildListItem(Contract contract) {
        return new ContractDTO().withId(contract.getId())
                .withContractType(contract.getContractType())
                .withTenantAlias(contract.getTenantAlias())
                .withTaxonomy(contract.getTaxonomy())
                .withRequired(contract.getRequired())
                .withTitle(contract.getTitle())
                .withContent(contract.getContent())
                .withAlias(contract.getAlias())
                .withPriority(contract.getPriority())
                .withCreatedAt(contract.getCreatedAt())
                .withUpdatedAt(contract.getUpdatedAt());
    }
}
