/*
 * Querydsl path type for ContractVersion, exposing string paths for its content, name and version
 * text, its id, and a path to the owning contract. The constructor creates the contract path only
 * when the inits include it, and then without nested inits. Otherwise contract() creates it on
 * first call and keeps it.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QContractVersion is a Querydsl query type for ContractVersion
 */
public class QContractVersion extends EntityPathBase<ContractVersion> {

    private static final long serialVersionUID = -1494152219L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContractVersion contractVersion = new QContractVersion("contractVersion");

    /**
     * String paths support text predicates such as like, contains and equalsIgnoreCase on the
     * mapped property.
     */
    public final StringPath content = createString("content");

    protected QContract contract;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath version = createString("version");

    public QContractVersion(String variable) {
        this(ContractVersion.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContractVersion(Path<? extends ContractVersion> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContractVersion(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContractVersion(PathMetadata metadata, PathInits inits) {
        this(ContractVersion.class, metadata, inits);
    }

    public QContractVersion(Class<? extends ContractVersion> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QContract receives only the property metadata, so its own constructor decides which of
        // its associations to set up.
        this.contract = inits.isInitialized("contract") ? new QContract(forProperty("contract")) : null;
    }

    public QContract contract() {
        if (contract == null) {
            contract = new QContract(forProperty("contract"));
        }
        return contract;
    }

}
