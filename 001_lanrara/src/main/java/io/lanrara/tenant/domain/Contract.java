/*
 * Contract is a JPA entity for a site's terms-of-use contract, cached and indexed for search,
 * whose admin screen layout comes from its field annotations. Callers build a new, unsaved
 * instance with create(), change it with update(), and attach dated versions with addVersion().
 * Alias, tenant alias, title, content and priority are not fields here; they are set through
 * methods the class gets from its implemented interfaces. Versions and site mappings are child
 * rows that point back to this contract and are saved and deleted together with it.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.tenant.data.ContractCreateForm;
import io.lanrara.tenant.data.ContractUpdateForm;
import io.lanrara.tenant.data.ContractVersionForm;
import io.lanrara.tenant.management.service.ContractServiceHelper;
import io.lanrara.tenant.service.data.ContractTypeValueBridge;
import io.lanrara.tenant.service.type.ContractType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * 사이트 별로 발생하는 계약, 약관에 대한 데이터를 정의
 *
 * <p>
 * 각 사이트 별로 만들 수 있으며, 버전 기능을 제공
 * </p>
 */
@Entity
@Table(name = "T_CONTRACT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "contract-entity")
@Indexed
@AdminEntity(
        name = "Contract",
        massIndexer = @MassIndexer(
                indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.domain.Contract"
        ),
        overrideFieldMetadata = @OverrideMetadata(
                propertyName = "content",
                fieldType = PresentationFieldType.TEXT
        )
)
@Description(
        name = "약관",
        comment = "사이트에서 필요한 약관 정보를 관리한다. 사이트 별로 관리할 수 있으며, 해당 정보를 통해 프론트에서 필요한 약관을 조회하여 노출 시킬 수 있다."
)
public class Contract
        implements EssentialEntity<SiteContractXref>,
        Priority<SiteContractXref>,
        Alias<SiteContractXref>,
        TenantAlias<SiteContractXref>,
        Contents<SiteContractXref> {
    /**
     * Primary key filled by the IdGenerator strategy, so it stays null on a contract built by
     * create() until it is saved; the admin screen lists it first.
     */
    @Id
    @AdminField(
            fieldType = PresentationFieldType.ID, order = 1,
            headerField = @HeaderField(order = 1)
    )
    @IdGenerator
    protected Long id;

    /**
     * Stored in CONTRACT_TYPE and indexed as a keyword through ContractTypeValueBridge; the admin
     * screen offers the ContractType values and requires one.
     */
    @Column(name = "CONTRACT_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = ContractTypeValueBridge.class))
    @AdminField(
            name = "Contract_ContractType",
            order = 300,
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.tenant.service.type.ContractType"),
            headerField = @HeaderField(order = 300),
            required = true
    )
    @Description(
            name = "약관 유형", comment = "약관의 유형을 나타내며, 회원가입 (REGIST_MEMBER), 마케팅 (MARKETING), 기타 (ETC) 로 나뉘어진다."
    )
    protected ContractType contractType;

    /**
     * Free string whose admin options come from custom options registered under CONTRACT_KEY;
     * unlike the type, the admin screen does not mark it required.
     */
    @Column(name = "TAXONOMY")
    @KeywordField
    @AdminField(
            name = "Contract_Taxonomy",
            order = 400,
            fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(customOptionKey = "CONTRACT_KEY"),
            helpText = "Contract_Taxonomy_HelpText"
    )
    @Description(
            name = "약관 세부 유형",
            comment = "약관의 세부 유형을 나타내며, CONTRACT_KEY 를 Key 로 하는 커스텀 옵션을 등록하면 이 값을 설정할 수 있다."
    )
    protected String taxonomy;


    /**
     * 필수 여부
     */
    @Column(name = "IS_REQUIRED")
    @GenericField
    @AdminField(
            name = "Contract_Required",
            order = 500,
            fieldType = PresentationFieldType.BOOLEAN,
            required = true
    )
    @Description(name = "필수 여부", comment = "해당 약관 동의를 필수로 받아야 하는지 여부")
    protected Boolean required;

    /**
     * ContractVersion.contract owns the CONTRACT_ID link, so every version must point back here;
     * cascade ALL saves new versions with the contract, and orphanRemoval deletes a version row
     * once it is removed from this list. BatchSize 20 loads the version lists of up to 20
     * contracts in one query.
     */
    @OneToMany(targetEntity = ContractVersion.class, mappedBy = "contract",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "contract-entity")
    @BatchSize(size = 20)
    @SortComparator(HistoricalComparator.class)
    @Description(
            name = "약관 버전", comment = "버전 별로 약관을 관리할 때 사용"
    )
    protected List<ContractVersion> contractVersions = new ArrayList<>();

    /**
     * Site mappings follow the same rules as the versions: SiteContractXref.contract owns the
     * link, and removing a mapping from this list deletes it.
     */
    @OneToMany(targetEntity = SiteContractXref.class, mappedBy = "contract",
            cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "contract-entity")
    @BatchSize(size = 20)
    @Description(
            name = "사이트 매핑 정보", comment = "약관 정보와 사이트 정보 매핑을 관리"
    )
    protected List<SiteContractXref> siteContractXrefs = new ArrayList<>();

    /**
     * No-argument constructor for JPA; application code goes through create().
     */
    protected Contract() {
    }

    /**
     * Contract 생성 로직
     *
     * @param form {@link ContractCreateForm}
     * @return 생성된 Contract 객체
     */
    public static Contract create(ContractCreateForm form) throws Exception {
        // Validation and the duplicate alias check both run before any object is built, so a
        // failing form throws and no contract is returned.
        form.validate();
        ContractServiceHelper.checkDuplicatedAlias(form.getTenantAlias(), form.getAlias());
        // The result is not persisted here; its id is null and both child lists are empty until
        // the caller saves it and adds versions.
        var contract = new Contract();
        contract.setAlias(form.getAlias());
        contract.setTenantAlias(form.getTenantAlias());
        contract.setContractType(form.getContractType());
        contract.setTaxonomy(form.getTaxonomy());
        contract.setRequired(form.getRequired());
        contract.setTitle(form.getTitle());
        contract.setContent(form.getContent());
        contract.setPriority(form.getPriority());
        return contract;
    }

    /**
     * Version key and name are not taken from the form and stay null here. The version is only
     * saved when this contract is next saved, through the cascade.
     */
    public void addVersion(ContractVersionForm form) {
        var version = new ContractVersion();
        // Sets the owning side of the link; without it the version would have no CONTRACT_ID,
        // which is not optional.
        version.setContract(this);
        version.setContent(form.getContent());
        version.setAvailableAt(form.getAvailableAt());
        version.setAvailableUntil(form.getAvailableUntil());
        this.contractVersions.add(version);
    }

    /**
     * Compares id, type, taxonomy and required flag only, so two unsaved contracts with null ids
     * and the same three values are equal even if alias, title or versions differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contract)) return false;
        Contract contract = (Contract) o;
        return Objects.equals(getId(), contract.getId()) && Objects.equals(getContractType(), contract.getContractType()) && Objects.equals(getTaxonomy(), contract.getTaxonomy()) && Objects.equals(getRequired(), contract.getRequired());
    }

    /**
     * Uses the same four values as equals, so the hash changes when update() changes the taxonomy
     * or required flag.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getContractType(), getTaxonomy(), getRequired());
    }

    /**
     * Contract type, alias, tenant alias and priority are not touched here.
     */
    public void update(final ContractUpdateForm form) {
        // 필수 동의 여부는 값이 주어진 경우에만 갱신한다.
        if (form.getRequired() != null) {
            this.setRequired(form.getRequired());
        }
        // Title, content and taxonomy are always overwritten, so a null in the form clears the
        // stored value, unlike the required flag above.
        this.setTitle(form.getTitle());
        this.setContent(form.getContent());
        setTaxonomy(form.getTaxonomy());
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public ContractType getContractType() {
        return this.contractType;
    }

    public String getTaxonomy() {
        return this.taxonomy;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public List<ContractVersion> getContractVersions() {
        return this.contractVersions;
    }

    public List<SiteContractXref> getSiteContractXrefs() {
        return this.siteContractXrefs;
    }


    public void setId(final Long id) {
        this.id = id;
    }

    public void setContractType(final ContractType contractType) {
        this.contractType = contractType;
    }

    public void setTaxonomy(final String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    /**
     * Replaces the collection object that JPA tracks for cascade and orphan removal.
     */
    public void setContractVersions(final List<ContractVersion> contractVersions) {
        this.contractVersions = contractVersions;
    }

    public void setSiteContractXrefs(final List<SiteContractXref> siteContractXrefs) {
        this.siteContractXrefs = siteContractXrefs;
    }
}
