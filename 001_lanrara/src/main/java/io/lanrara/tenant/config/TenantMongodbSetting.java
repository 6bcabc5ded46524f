/*
 * Wires a separate MongoDB stack for tenant data, active unless platform.config.provider.mongo is
 * false. Properties are bound from spring.datasource.rcm-mongo.tenant, and a database factory is
 * built from their connection string. The factory feeds a converter, a template and a transaction
 * manager, all under tenant bean names. Repositories under io.lanrara.tenant.**.dao.mongo use the
 * tenant template through mongoTemplateRef. The qualifiers tie each bean to the tenant factory
 * rather than any other Mongo factory in the context.
 */
package io.lanrara.tenant.config;

import io.lanrara.common.jpa.mongo.AbstractMongodbSetting;
import io.lanrara.common.jpa.mongo.MongoProperties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.MongoTransactionManager;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;
import org.springframework.data.mongodb.core.convert.DbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultMongoTypeMapper;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@ConditionalOnExpression("${platform.config.provider.mongo:true}")
@Configuration
@EnableMongoRepositories(
	basePackages = {"io.lanrara.tenant.**.dao.mongo"},
	mongoTemplateRef = TenantMongodbSetting.MONGO_TEMPLATE
)
public class TenantMongodbSetting extends AbstractMongodbSetting {

	public static final String COMMON_PROPERTIES = "tenantMongoProperties";
	public static final String TRANSACTION_MANAGER = "tenantMongoTransactionManager";
	public static final String MONGO_CONVERTER = "tenantMongoConverter";
	public static final String MONGO_TEMPLATE = "tenantMongoTemplate";
	public static final String MONGO_CLIENT = "tenantMongoClient";

	@Bean(COMMON_PROPERTIES)
	@ConfigurationProperties(prefix = "spring.datasource.rcm-mongo.tenant")
	public MongoProperties mongoProperties() {
		// setDefaultValues fills defaults first. @ConfigurationProperties binding then runs on the
		// returned bean and overwrites any property that is set.
		return setDefaultValues(new MongoProperties());
	}

	@Bean(TRANSACTION_MANAGER)
	public MongoTransactionManager nosqlTransactionManager(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory factory) {
		return new MongoTransactionManager(factory);
	}

	@Bean(MONGO_CLIENT)
	public MongoDatabaseFactory mongoDbFactory() {
		// mongoProperties() goes through the configuration proxy, so the connection string comes
		// from the bound properties bean.
		return new SimpleMongoClientDatabaseFactory(mongoProperties().getConnectionString());
	}

	@Bean(MONGO_CONVERTER)
	public MappingMongoConverter mappingMongoConverter(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory databaseFactory, MongoMappingContext mongoMappingContext) {
		DbRefResolver dbRefResolver = new DefaultDbRefResolver(databaseFactory);
		MappingMongoConverter converter = new MappingMongoConverter(dbRefResolver, mongoMappingContext);
		// A null type key means documents are written without a _class field and read back as the
		// declared property type.
		converter.setTypeMapper(new DefaultMongoTypeMapper(null));
		return converter;
	}

	@Bean(MONGO_TEMPLATE)
	public MongoTemplate mongoTemplate(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory databaseFactory, @Qualifier(MONGO_CONVERTER) MappingMongoConverter converter) {
		return new MongoTemplate(databaseFactory, converter);
	}

	@Override
	protected String getDatabaseName() {
		// The database name comes from the same bound properties as the connection string.
		return mongoProperties().getDatabase();
	}
}
