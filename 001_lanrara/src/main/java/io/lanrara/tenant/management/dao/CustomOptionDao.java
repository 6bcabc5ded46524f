/*
 * Spring bean "rcmCustomOptionDao" that groups the repositories for custom options and their
 * values, so services reach both through one dependency. It holds no logic of its own, and each
 * getter returns the instance injected at construction.
 */
package io.lanrara.tenant.management.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmCustomOptionDao")
public class CustomOptionDao {

    private final CustomOptionRepository repository;

    private final CustomOptionValueRepository valueRepository;

    public CustomOptionDao(final CustomOptionRepository repository,
                           final CustomOptionValueRepository valueRepository) {
        this.repository = repository;
        this.valueRepository = valueRepository;
    }

    public CustomOptionRepository getRepository() {
        return repository;
    }

    public CustomOptionValueRepository getValueRepository() {
        return valueRepository;
    }
}
