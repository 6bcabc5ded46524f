package io.lanrara.common.jpa.domain.annotation;

import java.lang.reflect.Member;
import java.util.Properties;
import java.util.UUID;

import org.hibernate.boot.model.relational.Database;
import org.hibernate.boot.model.relational.SqlStringGenerationContext;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.generator.AnnotationBasedGenerator;
import org.hibernate.generator.GeneratorCreationContext;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.enhanced.SequenceStyleGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

/**
 * Generator behind {@link IdGenerator}. Numeric ids are allocated in pooled blocks from a database
 * sequence per segment, SEQ_DEFAULT for the shared one (a table on databases without sequences),
 * so every service instance sharing the database gets distinct ids. String ids are random UUIDs.
 */
public class PlatformIdGenerator implements IdentifierGenerator, AnnotationBasedGenerator<IdGenerator> {

    public static final String DEFAULT_SEGMENT = "default";

    private static final String INCREMENT_SIZE = "50";

    private String segment = DEFAULT_SEGMENT;

    /**
     * Null for String ids.
     */
    private SequenceStyleGenerator sequenceGenerator;

    @Override
    public void initialize(IdGenerator annotation, Member member, GeneratorCreationContext context) {
        if (annotation.separate() && !annotation.value().isEmpty()) {
            this.segment = annotation.value();
        }
    }

    @Override
    public void configure(Type type, Properties parameters, ServiceRegistry serviceRegistry) {
        if (String.class.equals(type.getReturnedClass())) {
            return;
        }
        parameters.setProperty(SequenceStyleGenerator.SEQUENCE_PARAM, sequenceName(this.segment));
        parameters.setProperty(SequenceStyleGenerator.INCREMENT_PARAM, INCREMENT_SIZE);
        parameters.setProperty(SequenceStyleGenerator.OPT_PARAM, "pooled");
        this.sequenceGenerator = new SequenceStyleGenerator();
        this.sequenceGenerator.configure(type, parameters, serviceRegistry);
    }

    @Override
    public void registerExportables(Database database) {
        if (this.sequenceGenerator != null) {
            this.sequenceGenerator.registerExportables(database);
        }
    }

    @Override
    public void initialize(SqlStringGenerationContext context) {
        if (this.sequenceGenerator != null) {
            this.sequenceGenerator.initialize(context);
        }
    }

    /**
     * SEQ_ and the upper snake case of the segment: default gives SEQ_DEFAULT, TenantUserPassword
     * gives SEQ_TENANT_USER_PASSWORD.
     */
    static String sequenceName(String segment) {
        return "SEQ_" + segment.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    @Override
    public Object generate(SharedSessionContractImplementor session, Object object) {
        if (this.sequenceGenerator == null) {
            return UUID.randomUUID().toString();
        }
        return this.sequenceGenerator.generate(session, object);
    }
}
