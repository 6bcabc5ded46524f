/*
 * Spring bean named "rcmCustomFieldDao" that only exposes the CustomFieldRepository it is built
 * with; callers run queries through getRepository().
 */
package io.lanrara.tenant.management.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmCustomFieldDao")
public class CustomFieldDao {

    private final CustomFieldRepository repository;

    public CustomFieldDao(final CustomFieldRepository repository) {
        this.repository = repository;
    }

    public CustomFieldRepository getRepository() {
        return repository;
    }
}
