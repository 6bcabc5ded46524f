/*
 * Adds one search method to SimpleJpaRepository. findAll(context) hands the context over as the
 * Specification and the form's page, size and sort as the Pageable, so the inherited
 * findAll(Specification, Pageable) does the filtering and paging.
 */
package io.lanrara.common.search.data;

import jakarta.persistence.EntityManager;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Repository base class behind SimpleSearchRepository, installed by
 * MultiTenantJpaRepositoryFactoryBean.
 */
public class SimpleSearchRepositoryImpl<E, ID> extends SimpleJpaRepository<E, ID> implements SimpleSearchRepository<E, ID> {

    public SimpleSearchRepositoryImpl(JpaEntityInformation<E, ?> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }

    @Override
    public Page<E> findAll(SimpleSearchContext<E, ?> context) {
        return findAll(context, context.getPageable());
    }
}
