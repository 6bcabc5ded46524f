package io.lanrara.common.jpa.multitenant;

import io.lanrara.common.search.data.SimpleSearchRepositoryImpl;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.Repository;

/**
 * Repository factory bean whose repositories are built on SimpleSearchRepositoryImpl, so that
 * every SimpleSearchRepository can run a SimpleSearchContext.
 */
public class MultiTenantJpaRepositoryFactoryBean<R extends Repository<T, ID>, T, ID> extends JpaRepositoryFactoryBean<R, T, ID> {

    public MultiTenantJpaRepositoryFactoryBean(Class<? extends R> repositoryInterface) {
        super(repositoryInterface);
        setRepositoryBaseClass(SimpleSearchRepositoryImpl.class);
    }
}
