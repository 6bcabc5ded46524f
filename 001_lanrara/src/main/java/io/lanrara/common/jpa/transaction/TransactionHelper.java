package io.lanrara.common.jpa.transaction;

import io.lanrara.common.configuration.ApplicationContextHolder;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Programmatic transactions on the "transactionManager" bean. Every createTransaction must be
 * followed by finalizeTransaction.
 */
public class TransactionHelper {
    private static final String TRANSACTION_MANAGER = "transactionManager";

    /**
     * Starts, or joins, a transaction with the given TransactionDefinition propagation behavior.
     */
    public static TransactionStatus createTransaction(String name, int propagationBehavior) {
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagationBehavior);
        definition.setName(name);
        return getTransactionManager().getTransaction(definition);
    }

    /**
     * Rolls back when rollback is true, otherwise commits. A completed transaction is left as it is.
     */
    public static void finalizeTransaction(TransactionStatus status, boolean rollback) {
        if (status.isCompleted()) {
            return;
        }
        if (rollback) {
            getTransactionManager().rollback(status);
        } else {
            getTransactionManager().commit(status);
        }
    }

    private static PlatformTransactionManager getTransactionManager() {
        PlatformTransactionManager transactionManager = ApplicationContextHolder.getBean(TRANSACTION_MANAGER, PlatformTransactionManager.class);
        if (transactionManager == null) {
            throw new IllegalStateException("No " + TRANSACTION_MANAGER + " bean");
        }
        return transactionManager;
    }
}
