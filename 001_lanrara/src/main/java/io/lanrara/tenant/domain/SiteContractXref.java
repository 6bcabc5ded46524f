/*
 * JPA entity for one link row between a Site and a Contract in T_CONTRACT_SITE_XREF, kept in the
 * contract-entity cache region. Both references are required many-to-one joins, so a row cannot be
 * stored with either side missing.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "T_CONTRACT_SITE_XREF")
@Cache(
    usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
    region = "contract-entity"
)
@Description(
    name = "사이트와 약관 매핑 정보",
    comment = "사이트와 약관의 매핑 정보를 관리한다."
)
public class SiteContractXref implements EssentialEntity<SiteContractXref>, Priority<SiteContractXref> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Only REFRESH cascades, so saving or deleting this link row leaves the Site itself unchanged;
   * the site must already be persistent when the link is saved.
   */
  @ManyToOne(targetEntity = Site.class, cascade = CascadeType.REFRESH, optional = false)
  @JoinColumn(name = "SITE_ID")
  @IndexField
  @Description(
      name = "사이트 ID",
      comment = "약관에 매핑된 사이트 정보"
  )
  protected Site site;

  /**
   * Same rule as the site side: the Contract is referenced, not owned, and must already exist
   * because only REFRESH cascades to it.
   */
  @ManyToOne(targetEntity = Contract.class, cascade = CascadeType.REFRESH, optional = false)
  @JoinColumn(name = "CONTRACT_ID")
  @IndexField
  @Description(
      name = "약관 ID",
      comment = "사이트에 매핑된 약관 정보"
  )
  protected Contract contract;

  public SiteContractXref() {
    super();
  }

  // getter setter
  @Override
  public Long getId() {
    return this.id;
  }

  public Site getSite() {
    return this.site;
  }

  public Contract getContract() {
    return this.contract;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setSite(final Site site) {
    this.site = site;
  }

  public void setContract(final Contract contract) {
    this.contract = contract;
  }
}
