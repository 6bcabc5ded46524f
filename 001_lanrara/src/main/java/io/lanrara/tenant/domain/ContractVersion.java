/*
 * ContractVersion is a JPA entity holding one version of a contract: a version key, a name, its
 * text, and a required link to the parent Contract. Contract.addVersion() creates these and sets
 * the link, and the parent's versions collection, mapped by that link, saves and removes them. The
 * availability period is set through the AvailableDatetime interface's methods rather than fields
 * declared here.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 약관의 버전별 내용과 가용 기간을 관리한다.
 */
@Entity
@Table(name = "T_CONTRACT_VERSION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "contract-entity")
public class ContractVersion implements EssentialEntity<ContractVersion>, AvailableDatetime<ContractVersion> {

    /**
     * Primary key filled by the IdGenerator strategy once the version is saved.
     */
    @Id
    @IdGenerator
    protected Long id;

    /**
     * Stored in VERSION_KEY; Contract.addVersion() leaves it null.
     */
    @Column(name = "VERSION_KEY")
    @Description(
            name = "버전", comment = "약관의 버전"
    )
    protected String version;

    @Column(name = "NAME")
    @Description(
            name = "이름", comment = "해당 버전을 나타낼 수 있는 이름"
    )
    protected String name;

    /**
     * Owning side of the link, written to CONTRACT_ID; optional=false means a version cannot exist
     * without a contract. Cascade is REFRESH only, so saving a version does not save its contract.
     */
    @ManyToOne(targetEntity = Contract.class, cascade = CascadeType.REFRESH, optional = false)
    @JoinColumn(name = "CONTRACT_ID")
    @IndexField
    @Description(
            name = "약관 ID", comment = "해당 버전에 연결된 약관 정보"
    )
    protected Contract contract;

    /**
     * Marked as long text; holds the version's contract text copied from the form in
     * Contract.addVersion().
     */
    @Column(name = "CONTENT")
    @Text
    @Description(
            name = "내용", comment = "해당 버전에서 추가된 내용 또는 설명"
    )
    protected String content;

    @Override
    public Long getId() {
        return this.id;
    }

    public String getVersion() {
        return this.version;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public Contract getContract() {
        return this.contract;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    public void setContract(final Contract contract) {
        this.contract = contract;
    }

    @Override
    public void setContent(final String content) {
        this.content = content;
    }
}
