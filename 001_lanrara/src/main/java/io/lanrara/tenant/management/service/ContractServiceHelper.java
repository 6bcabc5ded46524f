/*
 * Gives static access to the ContractService bean: the bean is looked up once and kept, then used
 * to load a contract by id or to check an alias within a tenant.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.tenant.data.ContractSearchForm;
import io.lanrara.tenant.domain.Contract;
import io.lanrara.tenant.service.ContractService;
import io.lanrara.tenant.service.exception.ContractErrorType;
import io.lanrara.tenant.service.exception.ContractException;

import org.springframework.data.domain.Page;

public class ContractServiceHelper {

    private static ContractService contractService;

    /**
     * The first call fetches the bean from ApplicationContextHolder and stores it in the static
     * field, and later calls reuse that stored instance.
     */
    protected static ContractService getContractService() {
        if (contractService == null) {
            contractService = ApplicationContextHolder.getBean(ContractService.class);
        }
        return contractService;
    }

    public static Contract findById(Long id) {
        // Optional.get() throws NoSuchElementException when no contract has this id, so callers
        // get either a contract or an exception, never null.
        return getContractService().findById(id).get();
    }

    public static void checkDuplicatedAlias(String tenantAlias, String alias) throws ContractException {
        ContractSearchForm contractSearchForm = new ContractSearchForm().withTenantAlias(tenantAlias).withAlias(alias);
        Page<Contract> contracts = getContractService().findAll(contractSearchForm);
        // The error is raised only when the search page holds more than one contract for the
        // tenant alias and alias pair, so a single match passes.
        if (contracts.getNumberOfElements() > 1) {
            throw new ContractException("alias", ContractErrorType.DUPLICATED_ALIAS);
        }
    }
}
