/*
 * Carries a site's identity, tenant link, URLs, auth-provider entries, contract ids and audit data
 * as a mutable bean. Values can be set three ways: plain setters, with* methods that replace a
 * value and return this, and add* methods that append to the lists already held. The no-argument
 * constructor starts with empty lists and a new AuditDTO, while the all-arguments constructor
 * stores whatever it receives, including null. equals and hashCode cover every field and compare
 * the urls array by content.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.annotation.Auditable;
import io.lanrara.common.jpa.domain.data.AuditDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class SiteDTO implements Serializable, Auditable<SiteDTO> {
  /**
   * The site's id and its tenant's id are kept next to the matching aliases. Nothing in this class
   * checks that the id and alias pairs agree.
   */
  private Long id;

  private Long tenantId;

  private String alias;

  private String tenantAlias;

  private String name;

  private String description;

  private Boolean defaultSite;

  /**
   * Holds the caller's array reference, since withUrls, setUrls and the constructor store it as
   * given. Later writes to that array show through getUrls and change the equals and hashCode
   * results.
   */
  private String[] urls;

  /**
   * Starts as an empty ArrayList, so addSiteAuthProvider works on a new instance without a prior
   * withSiteAuthProviders call.
   */
  private List<SiteAuthProviderDTO> siteAuthProviders = new ArrayList<>();

  /**
   * Holds contract ids, not contract objects. addSiteContract does not check for duplicates, so
   * the same id can appear twice.
   */
  private List<Long> siteContracts = new ArrayList<>();

  /**
   * Initialised here so that getAudit on a default-constructed instance returns an object rather
   * than null.
   */
  private AuditDTO audit = new AuditDTO();

  public SiteDTO withTenantId(Long tenantId) {
    this.tenantId = tenantId;
    return this;
  }

  public SiteDTO withTenantAlias(String tenantAlias) {
    this.tenantAlias = tenantAlias;
    return this;
  }


  public SiteDTO withId(Long siteId) {
    this.id = siteId;
    return this;
  }

  public SiteDTO withAlias(String alias) {
    this.alias = alias;
    return this;
  }

  public SiteDTO withName(String name) {
    this.name = name;
    return this;
  }

  public SiteDTO withDescription(String description) {
    this.description = description;
    return this;
  }

  public SiteDTO withDefaultSite(Boolean defaultSite) {
    this.defaultSite = defaultSite;
    return this;
  }

  public SiteDTO withUrls(String[] urls) {
    this.urls = urls;
    return this;
  }

  /**
   * Replaces the list instead of merging into it, and later addSiteAuthProvider calls append to
   * this same list. The list must be non-null and modifiable: passing List.of(a) here makes the
   * next add throw UnsupportedOperationException.
   */
  public SiteDTO withSiteAuthProviders(List<SiteAuthProviderDTO> siteAuthProviders) {
    this.siteAuthProviders = siteAuthProviders;
    return this;
  }

  /**
   * A null or zero-length varargs array is ignored through ArrayUtils.isNotEmpty. Otherwise every
   * element, null elements included, is appended in argument order: addSiteAuthProvider(a, b) on
   * [x] gives [x, a, b].
   */
  public SiteDTO addSiteAuthProvider(SiteAuthProviderDTO... dtos) {
    if(ArrayUtils.isNotEmpty(dtos)) {
      this.siteAuthProviders.addAll(Arrays.asList(dtos));
    }
    return this;
  }

  public SiteDTO withSiteContracts(List<Long> siteContracts) {
    this.siteContracts = siteContracts;
    return this;
  }

  /**
   * Follows the same rule as addSiteAuthProvider: a null or empty array leaves the list alone, and
   * addSiteContract(3L, 3L) appends 3 twice. After withSiteContracts(null) this call throws
   * NullPointerException.
   */
  public SiteDTO addSiteContract(Long... siteContractIds) {
    if(ArrayUtils.isNotEmpty(siteContractIds)) {
      this.siteContracts.addAll(Arrays.asList(siteContractIds));
    }
    return this;
  }

  public Long getId() {
    return this.id;
  }

  public Long getTenantId() {
    return this.tenantId;
  }

  public String getAlias() {
    return this.alias;
  }

  public String getTenantAlias() {
    return this.tenantAlias;
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  public Boolean getDefaultSite() {
    return this.defaultSite;
  }

  /**
   * Returns the held array itself, so a caller that writes into it changes this DTO.
   */
  public String[] getUrls() {
    return this.urls;
  }

  /**
   * Returns the live list, so changes made through it affect this DTO's equality and hash.
   */
  public List<SiteAuthProviderDTO> getSiteAuthProviders() {
    return this.siteAuthProviders;
  }

  public List<Long> getSiteContracts() {
    return this.siteContracts;
  }

  public AuditDTO getAudit() {
    return this.audit;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setTenantId(final Long tenantId) {
    this.tenantId = tenantId;
  }

  public void setAlias(final String alias) {
    this.alias = alias;
  }

  public void setTenantAlias(final String tenantAlias) {
    this.tenantAlias = tenantAlias;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setDefaultSite(final Boolean defaultSite) {
    this.defaultSite = defaultSite;
  }

  public void setUrls(final String[] urls) {
    this.urls = urls;
  }

  public void setSiteAuthProviders(final List<SiteAuthProviderDTO> siteAuthProviders) {
    this.siteAuthProviders = siteAuthProviders;
  }

  public void setSiteContracts(final List<Long> siteContracts) {
    this.siteContracts = siteContracts;
  }

  public void setAudit(final AuditDTO audit) {
    this.audit = audit;
  }

  /**
   * Compares id, tenantId, defaultSite, alias, tenantAlias, name and description in turn, with
   * null matching only null. urls go through Arrays.deepEquals, so two distinct arrays holding the
   * same strings match. The lists compare element by element, so the same contract ids in a
   * different order make two DTOs unequal. Calling canEqual on the other side keeps the relation
   * symmetric with subclasses.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof SiteDTO)) return false;
    final SiteDTO other = (SiteDTO) o;
    if (!other.canEqual(this)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$tenantId = this.getTenantId();
    final Object other$tenantId = other.getTenantId();
    if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
    final Object this$defaultSite = this.getDefaultSite();
    final Object other$defaultSite = other.getDefaultSite();
    if (this$defaultSite == null ? other$defaultSite != null : !this$defaultSite.equals(other$defaultSite))
      return false;
    final Object this$alias = this.getAlias();
    final Object other$alias = other.getAlias();
    if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
    final Object this$tenantAlias = this.getTenantAlias();
    final Object other$tenantAlias = other.getTenantAlias();
    if (this$tenantAlias == null ? other$tenantAlias != null : !this$tenantAlias.equals(other$tenantAlias))
      return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$description = this.getDescription();
    final Object other$description = other.getDescription();
    if (this$description == null ? other$description != null : !this$description.equals(other$description))
      return false;
    if (!Arrays.deepEquals(this.getUrls(), other.getUrls())) return false;
    final Object this$siteAuthProviders = this.getSiteAuthProviders();
    final Object other$siteAuthProviders = other.getSiteAuthProviders();
    if (this$siteAuthProviders == null ? other$siteAuthProviders != null : !this$siteAuthProviders.equals(other$siteAuthProviders))
      return false;
    final Object this$siteContracts = this.getSiteContracts();
    final Object other$siteContracts = other.getSiteContracts();
    if (this$siteContracts == null ? other$siteContracts != null : !this$siteContracts.equals(other$siteContracts))
      return false;
    final Object this$audit = this.getAudit();
    final Object other$audit = other.getAudit();
    if (this$audit == null ? other$audit != null : !this$audit.equals(other$audit)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof SiteDTO;
  }

  /**
   * Mixes field hashes in the same order as equals, with multiplier 59 and 43 for each null field.
   * urls go through Arrays.deepHashCode, which gives 0 for a null array and hashes by content
   * otherwise. Equal DTOs with separately built url arrays therefore still hash alike.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $tenantId = this.getTenantId();
    result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
    final Object $defaultSite = this.getDefaultSite();
    result = result * PRIME + ($defaultSite == null ? 43 : $defaultSite.hashCode());
    final Object $alias = this.getAlias();
    result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
    final Object $tenantAlias = this.getTenantAlias();
    result = result * PRIME + ($tenantAlias == null ? 43 : $tenantAlias.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $description = this.getDescription();
    result = result * PRIME + ($description == null ? 43 : $description.hashCode());
    result = result * PRIME + Arrays.deepHashCode(this.getUrls());
    final Object $siteAuthProviders = this.getSiteAuthProviders();
    result = result * PRIME + ($siteAuthProviders == null ? 43 : $siteAuthProviders.hashCode());
    final Object $siteContracts = this.getSiteContracts();
    result = result * PRIME + ($siteContracts == null ? 43 : $siteContracts.hashCode());
    final Object $audit = this.getAudit();
    result = result * PRIME + ($audit == null ? 43 : $audit.hashCode());
    return result;
  }

  /**
   * urls go through Arrays.deepToString, so the strings themselves are printed rather than the
   * array's identity.
   */
  @Override
  public String toString() {
    return "SiteDTO(id=" + this.getId() + ", tenantId=" + this.getTenantId() + ", alias=" + this.getAlias() + ", tenantAlias=" + this.getTenantAlias() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", defaultSite=" + this.getDefaultSite() + ", urls=" + Arrays.deepToString(this.getUrls()) + ", siteAuthProviders=" + this.getSiteAuthProviders() + ", siteContracts=" + this.getSiteContracts() + ", audit=" + this.getAudit() + ")";
  }

  /**
   * Keeps the field initialisers, so both lists start empty and audit holds a new AuditDTO.
   */
  public SiteDTO() {
  }

  /**
   * Assigns every field directly, skipping the initialisers. Passing null for siteAuthProviders or
   * siteContracts leaves that list null, and the matching add* method then throws
   * NullPointerException. Arrays and lists are stored by reference, not copied.
   */
  public SiteDTO(final Long id, final Long tenantId, final String alias, final String tenantAlias, final String name, final String description, final Boolean defaultSite, final String[] urls, final List<SiteAuthProviderDTO> siteAuthProviders, final List<Long> siteContracts, final AuditDTO audit) {
    this.id = id;
    this.tenantId = tenantId;
    this.alias = alias;
    this.tenantAlias = tenantAlias;
    this.name = name;
    this.description = description;
    this.defaultSite = defaultSite;
    this.urls = urls;
    this.siteAuthProviders = siteAuthProviders;
    this.siteContracts = siteContracts;
    this.audit = audit;
  }
}
