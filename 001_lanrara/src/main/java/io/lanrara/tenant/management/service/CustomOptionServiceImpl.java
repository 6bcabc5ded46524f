/*
 * Runs the reads and writes for custom options and their values through CustomOptionDao, which
 * exposes one repository for options and one for values. Writes open a named transaction with
 * TransactionHelper, joining any outer one, and finish it themselves. On failure, save passes the
 * exception on, while deleteById logs it and reports false. Reads go straight to the repositories.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.tenant.management.dao.CustomOptionDao;
import io.lanrara.tenant.management.data.CustomOptionSearchForm;
import io.lanrara.tenant.management.domain.CustomOption;
import io.lanrara.tenant.management.domain.CustomOptionValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * 커스텀 옵션 서비스 구현체
 *
 */
@Service("rcmCustomOptionService")
public class CustomOptionServiceImpl implements CustomOptionService {

    private final static Logger log = LoggerFactory.getLogger(CustomOptionServiceImpl.class);

    /**
     * Injected through the constructor; every method reaches the database only through this DAO.
     */
    private final CustomOptionDao customOptionDao;

    public CustomOptionServiceImpl(CustomOptionDao customOptionDao) {
        this.customOptionDao = customOptionDao;
    }

    @Override
    public Optional<CustomOption> findCustomOptionById(Long id) {
        return customOptionDao.getRepository().findById(id);
    }

    /**
     * Saves the option with its values. Joins a running transaction if there is one; a failure is
     * rolled back and thrown on to the caller.
     */
    @Override
    public CustomOption save(CustomOption option) {
        TransactionStatus status = TransactionHelper.createTransaction("manageCustomOption", TransactionDefinition.PROPAGATION_REQUIRED);
        try {
            // Keeps the instance the repository returns, which may be a different, managed copy of
            // the given option, and returns that one to the caller.
            option = customOptionDao.getRepository().save(option);
            TransactionHelper.finalizeTransaction(status, false);
        } catch (RuntimeException e) {
            TransactionHelper.finalizeTransaction(status, true);
            throw e;
        }
        return option;
    }

    @Override
    public Page<CustomOption> getCustomOptions(CustomOptionSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(CustomOption.class, searchForm, new String[]{"name", "description"});
        return customOptionDao.getRepository().findAll(simpleSearchContext);
    }

    /**
     * A null tenant alias looks for the system option of that alias. Null means not found.
     */
    @Override
    public CustomOption findCustomOptionByAlias(String tenantAlias, String alias) {
        if (tenantAlias == null) {
            return customOptionDao.getRepository().findSystemOptionByAlias(alias);
        }
        return customOptionDao.getRepository().findCustomOptionByAlias(tenantAlias, alias);
    }

    @Override
    public boolean delete(CustomOption option) {
        // Only the id is used, so the option's state in memory does not matter; see deleteById.
        return deleteById(option.getId());
    }

    /**
     * Deletes the options, with their values, in one transaction. Unknown ids are skipped. Returns
     * false for an empty id list or a failed delete.
     */
    @Override
    public boolean deleteById(Long... ids) {
        // Null or empty ids return false before any transaction is opened.
        if (ArrayUtils.isEmpty(ids)) {
            return false;
        }
        TransactionStatus status = TransactionHelper.createTransaction("manageCustomOption", TransactionDefinition.PROPAGATION_REQUIRED);
        try {
            // Deleting the option entities lets their cascade and orphan removal delete the values
            // as well.
            customOptionDao.getRepository().deleteAllById(Arrays.asList(ids));
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // Any Exception, checked or not, is logged and rolled back, then reported as false
            // instead of being thrown.
            log.error("Failed to delete custom options", e);
            TransactionHelper.finalizeTransaction(status, true);
            return false;
        }
        return true;
    }

    @Override
    public Optional<CustomOptionValue> findCustomOptionValueById(Long id) {
        return customOptionDao.getValueRepository().findById(id);
    }

    @Override
    public CustomOptionValue findCustomOptionValueByCustomOptionIdAndAlias(Long id, String alias) {
        return customOptionDao.getValueRepository().findCustomOptionValueByCustomOptionIdAndAlias(id, alias);
    }

    @Override
    public List<CustomOptionValue> getCustomOptionValues(Long id) {
        // Reads the value table by option id; an unknown id gives an empty list.
        return customOptionDao.getValueRepository().findAllByCustomOptionId(id);
    }

    /**
     * Values with the value alias, in every option with the option alias.
     */
    @Override
    public List<CustomOptionValue> getCustomOptionValues(String alias, String valueAlias) {
        List<CustomOptionValue> values = new ArrayList<>();
        // Options of any tenant and the system option may share the alias; their values are
        // fetched eagerly with them, so the inner loop needs no extra queries.
        for (CustomOption option : customOptionDao.getRepository().findAllByAlias(alias)) {
            for (CustomOptionValue value : option.getValues()) {
                // Objects.equals lets a null valueAlias match values whose alias is null. Example:
                // if two options share the alias and each has one value with valueAlias, the list
                // holds two values, in repository order.
                if (Objects.equals(value.getAlias(), valueAlias)) {
                    values.add(value);
                }
            }
        }
        return values;
    }
}
