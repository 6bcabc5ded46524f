package io.lanrara.common.jpa;

import io.lanrara.common.search.config.FulltextAnalysisConfigurer;

import com.zaxxer.hikari.HikariDataSource;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * Base of the JPA configurations. Each data source is configured by name under
 * spring.datasource.&lt;name&gt; and spring.jpa.&lt;name&gt;.
 */
public abstract class EntityManagerSetting {
    @Autowired
    protected Environment environment;

    /**
     * A Hikari pool on spring.datasource.&lt;name&gt;.url, username, password and
     * driver-class-name. The pool opens its connections on first use.
     */
    protected DataSource getDataSource(String name) {
        String prefix = "spring.datasource." + name + ".";
        HikariDataSource dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(environment.getRequiredProperty(prefix + "url"));
        dataSource.setUsername(environment.getProperty(prefix + "username"));
        dataSource.setPassword(environment.getProperty(prefix + "password"));
        String driverClassName = environment.getProperty(prefix + "driver-class-name");
        if (StringUtils.isNotBlank(driverClassName)) {
            dataSource.setDriverClassName(driverClassName);
        }
        return dataSource;
    }

    /**
     * Hibernate settings: schema update from spring.jpa.&lt;name&gt;.hibernate.ddl-auto (default
     * update), second-level and query cache on JCache, and Hibernate Search on a Lucene index under
     * platform.config.search.directory.
     */
    protected Map<String, Object> jpaProperties(String name) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("hibernate.hbm2ddl.auto", environment.getProperty("spring.jpa." + name + ".hibernate.ddl-auto", "update"));
        properties.put("hibernate.physical_naming_strategy", CamelCaseToUnderscoresNamingStrategy.class.getName());

        properties.put("hibernate.cache.use_second_level_cache", true);
        properties.put("hibernate.cache.use_query_cache", true);
        properties.put("hibernate.cache.region.factory_class", "jcache");
        properties.put("hibernate.javax.cache.missing_cache_strategy", "create");
        // Cached collections are dropped when the owning side of an element changes or the element
        // is deleted through its own repository (child menus, role-permission links), so a new or
        // removed element is not missed.
        properties.put("hibernate.cache.auto_evict_collection_cache", true);

        properties.put("hibernate.search.backend.type", "lucene");
        properties.put("hibernate.search.backend.directory.root", environment.getProperty("platform.config.search.directory", "./data/search-index"));
        properties.put("hibernate.search.backend.analysis.configurer", FulltextAnalysisConfigurer.class.getName());
        properties.put("hibernate.search.schema_management.strategy", "create-or-update");
        return properties;
    }

    /**
     * The persistence unit is named rcm&lt;Name&gt;EntityManager, e.g. rcmTenantEntityManager for
     * "tenant", which is also the bean name the configurations give the factory. Packages may be
     * ant-style patterns such as io.lanrara.tenant.**.domain.**.
     */
    protected LocalContainerEntityManagerFactoryBean getEntityManagerFactory(DataSource dataSource, String name, Map<String, Object> properties, String[] packagesToScan) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setPersistenceUnitName("rcm" + StringUtils.capitalize(name) + "EntityManager");
        factory.setDataSource(dataSource);
        factory.setPackagesToScan(packagesToScan);
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        factory.setJpaPropertyMap(properties);
        return factory;
    }

    /**
     * The JPA manager named transactionManager is the one @Transactional uses by default, beside
     * the Mongo transaction manager.
     */
    @Bean
    public static BeanFactoryPostProcessor primaryTransactionManager() {
        return beanFactory -> {
            if (beanFactory.containsBeanDefinition("transactionManager")) {
                beanFactory.getBeanDefinition("transactionManager").setPrimary(true);
            }
        };
    }
}
