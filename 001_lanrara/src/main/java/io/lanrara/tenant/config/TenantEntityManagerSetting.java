/*
 * Builds the JPA stack for the "tenant" data source. It creates the DataSource, an entity manager
 * factory that scans domain packages, repositories made through
 * MultiTenantJpaRepositoryFactoryBean, and a Hibernate Search mass indexer bound to that entity
 * manager. Properties pick the inner configuration: MicroServiceMode needs data-per-services
 * (default true), tenant on and monolithic off, and inside it the atomikos flag picks one of two
 * data-source classes. MonolithicMode needs data-per-services and monolithic. getDataSource,
 * getEntityManagerFactory and jpaProperties come from EntityManagerSetting.
 */
package io.lanrara.tenant.config;

import io.lanrara.common.jpa.EntityManagerSetting;
import io.lanrara.common.jpa.multitenant.MultiTenantJpaRepositoryFactoryBean;
import io.lanrara.common.search.config.HibernateSearchMassIndexer;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
public class TenantEntityManagerSetting extends EntityManagerSetting {
    /**
     * Bean name of the entity manager factory. It is used as the repositories'
     * entityManagerFactoryRef, as the indexer's DependsOn target and as its persistence unit name.
     */
    public static final String ENTITY_MANAGER = "rcmTenantEntityManager";
    public static final String SEARCH_INDEXER = "rcmTenantSearchIndexer";
    /**
     * Serves as both the DataSource bean name and the key passed to getDataSource and
     * jpaProperties.
     */
    public static final String DATA_SOURCE_NAME = "tenant";

    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.tenant:false} && !${platform.config.microservice.monolithic:false}")
    @Configuration
    public class MicroServiceMode {
        /**
         * This condition and the Hikari one negate the same property with the same default, so
         * exactly one of the two classes is active.
         */
        @ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public  class AtomikosDataSource {
            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource() {
                return getDataSource(DATA_SOURCE_NAME);
            }

            @Bean(name = ENTITY_MANAGER)
            @DependsOn("transactionManager")
            public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
                // The entity scan covers the domain packages of both the tenant and common
                // modules.
                return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), new String[]{
                        "io.lanrara.tenant.**.domain.**",
                        "io.lanrara.common.**.domain.**"
                });
            }
        }

        @ConditionalOnExpression("!${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public  class HikariDataSource {
            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource() {
                return getDataSource(DATA_SOURCE_NAME);
            }

            @Bean(name = ENTITY_MANAGER)
            public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
                return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), new String[]{
                        "io.lanrara.tenant.**.domain.**",
                        "io.lanrara.common.**.domain.**"
                });
            }

            @Bean
            public PlatformTransactionManager transactionManager(){
                JpaTransactionManager transactionManager = new JpaTransactionManager();
                transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
                return transactionManager;
            }
        }

        /**
         * Repositories in the tenant and common dao packages bind to the ENTITY_MANAGER factory
         * and are built by the multi-tenant factory bean.
         */
        @EnableJpaRepositories(
                basePackages = {
                    "io.lanrara.tenant.**.dao.**",
                    "io.lanrara.common.**.dao.**"
                },
                entityManagerFactoryRef = ENTITY_MANAGER,
                repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class
        )
        @Configuration
        public class RepositoryConfig {
            /* Repository Bean을 설정 */
        }
    }

    /* MonolithicMode
     *
     * - `platform.config.datasource.data-per-services`의 설정값이 true일 경우
     * */
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.monolithic:false}")
    @EnableJpaRepositories(
            basePackages = "io.lanrara.tenant.**.**.dao.**",
            entityManagerFactoryRef = ENTITY_MANAGER,
            repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class
    )
    @Configuration
    public class MonolithicMode {

        @Bean(name = DATA_SOURCE_NAME)
        public DataSource dataSource() {
            return getDataSource(DATA_SOURCE_NAME);
        }

        /**
         * In monolithic mode the entity scan covers only tenant domain packages, and the
         * repository scan above uses a single tenant pattern. The monolithic flag defaults to
         * false, so this mode must be switched on explicitly.
         */
        @Bean(name = ENTITY_MANAGER)
        @DependsOn("transactionManager")
        public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
            return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME), new String[]{
                "io.lanrara.tenant.**.domain.**"
            });
        }
    }

    /* ----------------------------------------------------
    * tenantSearchMassIndexer
    * ---------------------------------------------------*/
    @Bean(SEARCH_INDEXER)
    @DependsOn(ENTITY_MANAGER)
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true}")
    public HibernateSearchMassIndexer tenantSearchMassIndexer() {
        // Anonymous subclass whose EntityManager is injected for the ENTITY_MANAGER persistence
        // unit, so mass indexing runs against tenant entities. Its condition checks only
        // data-per-services, not the mode flags.
        return new HibernateSearchMassIndexer() {
            @PersistenceContext(unitName = ENTITY_MANAGER)
            private EntityManager em;

            @Override
            public EntityManager getEntityManager() {
                return em;
            }
        };
    }

}
