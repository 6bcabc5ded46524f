package io.lanrara.common.search.data;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * JPA repository that also runs the paged search of a SimpleSearchContext.
 */
@NoRepositoryBean
public interface SimpleSearchRepository<E, ID> extends JpaRepository<E, ID> {

    Page<E> findAll(SimpleSearchContext<E, ?> context);
}
