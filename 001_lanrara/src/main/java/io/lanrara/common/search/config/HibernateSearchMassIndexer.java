package io.lanrara.common.search.config;

import jakarta.persistence.EntityManager;

/**
 * Reindexing entry of one persistence unit, named by the indexer of the entities' MassIndexer
 * metadata.
 */
public abstract class HibernateSearchMassIndexer {

    public abstract EntityManager getEntityManager();
}
