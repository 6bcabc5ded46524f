/*
 * Each public final field is a typed path named after one Contract property, and queries combine
 * these paths instead of string property names. The three constructors attach the same paths to a
 * variable name, another path or path metadata. The property strings must match Contract's field
 * names, or queries fail when run.
 */
package io.lanrara.tenant.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.tenant.service.type.ContractType;

/**
 * QContract is a Querydsl query type for Contract
 */
public class QContract extends EntityPathBase<Contract> {

    private static final long serialVersionUID = -1185410843L;

    /**
     * Default root aliased "contract"; build another with new QContract(alias) when a query needs
     * Contract twice, as in a self-join.
     */
    public static final QContract contract = new QContract("contract");

    public final ComparablePath<ContractType> contractType = createComparable("contractType", ContractType.class);

    /**
     * PathInits.DIRECT2 controls how deep the element type's own references are initialised, for
     * both list paths.
     */
    public final ListPath<ContractVersion, QContractVersion> contractVersions = this.<ContractVersion, QContractVersion>createList("contractVersions", ContractVersion.class, QContractVersion.class, PathInits.DIRECT2);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final BooleanPath required = createBoolean("required");

    public final ListPath<SiteContractXref, QSiteContractXref> siteContractXrefs = this.<SiteContractXref, QSiteContractXref>createList("siteContractXrefs", SiteContractXref.class, QSiteContractXref.class, PathInits.DIRECT2);

    public final StringPath taxonomy = createString("taxonomy");

    public QContract(String variable) {
        super(Contract.class, PathMetadataFactory.forVariable(variable));
    }

    public QContract(Path<? extends Contract> path) {
        super(path.getType(), path.getMetadata());
    }

    public QContract(PathMetadata metadata) {
        super(Contract.class, metadata);
    }

}
