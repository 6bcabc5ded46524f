/*
 * JPA entity for a tenant, the top-level group that owns a list of Sites and a set of admin URLs,
 * stored in T_TENANT, cached, and indexed by Hibernate Search with its sites as nested documents.
 * The factory create first rejects an alias already taken, then copies the form fields and keeps
 * only the admin URLs that TenantServiceHelper returns after validation. Sites are then added with
 * addSite, which checks the site alias within this tenant, validates the URLs and maps contracts
 * before it appends the site. Because sites cascade ALL with orphan removal, the tenant controls
 * when its sites are saved and deleted.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.presentation.annotation.AdminCollectionField;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.CollectionFieldAddType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.management.service.ContractServiceHelper;
import io.lanrara.tenant.service.TenantServiceHelper;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.annotations.Type;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_TENANT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenant-entity")
@Indexed
@AdminEntity(
    name = "Tenant",
    headerProperty = "name",
    massIndexer = @MassIndexer(
        indexer = "rcmTenantSearchIndexer",
        entityClassName = "io.lanrara.tenant.domain.Tenant"
    )
)
@Description(
    name = "테넌트",
    comment = "테넌트에 대한 정보를 관리하며 멀티 테넌트를 지원하기 위한 정보로 사용한다. 기본적으로 테넌트는 사이트의 상위 개념이며, 여러 사이트를 그룹핑한 정보이다."
)
public class Tenant implements EssentialEntity<Tenant>, Alias<Tenant>, SoftDelete<Tenant>, NameDescription<Tenant> {

  private static final long serialVersionUID = 7747852637012610823L;

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Nullable wrapper; every reader here goes through isDefaultTenant, which treats null the same
   * as false.
   */
  @Column(name = "IS_DEFAULT")
  @GenericField
  @AdminField(
      name = "Tenant_DefaultTenant",
      order = 300,
      fieldType = PresentationFieldType.BOOLEAN
  )
  @Description(
      name = "기본 테넌트 여부",
      comment = "해당 테넌트가 기본 테넌트인지 여부를 나타낸다."
  )
  protected Boolean defaultTenant;

  /**
   * The whole array is stored in one column of at most 2000 characters through
   * StringArrayTypeConverter. It stays null when create's URL validation returns nothing.
   */
  @Column(name = "ADMIN_URLS", length = 2000)
  @AdminField(
      order = 400,
      fieldType = PresentationFieldType.STRING_LIST,
      name = "Tenant_AdminUrls"
  )
  @Description(
      name = "관리자 URL 정보",
      comment = "테넌트를 관리하는 URL 정보"
  )
  @Type(StringArrayTypeConverter.class)
  private String[] adminUrls;

  /**
   * Sites are loaded eagerly, in batches of 20 for several tenants, and sorted by
   * HistoricalComparator. Removing a Site from this list deletes its row through orphanRemoval.
   * NESTED indexing keeps each site's fields grouped per site, so a search condition on two site
   * fields must match within the same site.
   */
  @OneToMany(targetEntity = Site.class, mappedBy = "tenant", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "tenant-entity")
  @BatchSize(size = 20)
  @SortComparator(HistoricalComparator.class)
  @IndexedEmbedded(
      structure = ObjectStructure.NESTED
  )
  @AdminCollectionField(
      order = 1000,
      name = "Tenant_Sites",
      addType = CollectionFieldAddType.ENTITY_FORM,
      targetEntity = "io.lanrara.tenant.domain.Site"
  )
  @Description(
      name = "사이트 정보",
      comment = "해당 테넌트에서 관리되는 사이트 정보"
  )
  protected List<Site> sites = new ArrayList<>();

  // constructors
  protected Tenant() {

  }

  // 관리자 URL 배열을 검색 인덱스용 리스트로 제공한다.
  @GenericField(
      name = "adminUrlList"
  )
  @IndexingDependency(
      derivedFrom = {
          @ObjectPath({@PropertyValue(propertyName = "adminUrls")})
      }
  )
  public List<String> getAdminUrlList() {
    // Builds a fresh list on each call, so changing the result never touches adminUrls. A null or
    // empty array yields an empty list; for example, {"a","b"} gives [a, b].
    var urlList = new ArrayList<String>();
    if (ArrayUtils.isNotEmpty(this.adminUrls)) {
      for (String url : this.adminUrls) urlList.add(url);
    }
    return urlList;
  }

  // getter setter

  public boolean isDefaultTenant() {
    // BooleanUtils maps null to false, so a tenant whose flag was never set counts as non-default.
    return BooleanUtils.toBoolean(this.defaultTenant);
  }

  /**
   * Returns this for chaining. The alias check runs before any change, keyed on getId(), which is
   * still null for a tenant that has not been persisted.
   */
  public Tenant addSite(SiteForm siteForm) throws TenantServiceException {
    // 해당 테넌트 아래에 alias가 중복되는지 확인
    boolean duplicatedAlias = TenantServiceHelper.isDuplicatedSiteAlias(this.getId(), siteForm.getAlias());
    if (duplicatedAlias) {
      throw new TenantServiceException(TenantServiceErrorType.DUPLICATED_SITE_ALIAS);
    }

    // setSites can leave the list null, so it is recreated here before the append at the end.
    if (this.sites == null) {
      this.sites = new ArrayList<>();
    }

    Site site = new Site();
    // The back-reference is set first because the mappedBy side on Site owns the foreign key;
    // without it, the cascaded insert would have no tenant.
    site.setTenant(this);
    site.setAlias(siteForm.getAlias());
    site.setName(siteForm.getName());
    site.setDefaultSite(siteForm.getDefaultSite());
    site.setDescription(siteForm.getDescription());

    // 입력된 사이트 URL을 검증하여 설정한다.
    if (CollectionUtils.isNotEmpty(siteForm.getUrls())) {
      // Validated against this tenant's id. An empty result is stored as null rather than an empty
      // array, and when the form has no URLs at all, setUrls is not called.
      List<String> urls = TenantServiceHelper.validateUrls(siteForm.getUrls(), this.getId(), null);
      site.setUrls(CollectionUtils.isNotEmpty(urls) ? urls.toArray(new String[0]) : null);
    }

    // 사이트에 약관을 매핑해준다. 사이트를 생성 시점에 미리 약관을 매핑해 놓는 것도 가능하다.
    if (CollectionUtils.isNotEmpty(siteForm.getContracts())) {
      // Each id is resolved through ContractServiceHelper and mapped in the order the form gives
      // them.
      for (Long contractId : siteForm.getContracts()) {
        var contract = ContractServiceHelper.findById(contractId);
        site.addSiteContract(contract);
      }
    }

    // Added last, so an exception from URL validation or contract lookup leaves the list
    // unchanged. A new default site takes the flag from the previous one, as updateSite does.
    if (site.isDefaultSite()) this.sites.forEach(other -> other.setDefaultSite(false));
    this.sites.add(site);

    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    // Compares scalar fields only; sites are left out. Since isDefaultTenant maps null to false, a
    // tenant with defaultTenant null equals one with FALSE if everything else matches, and
    // adminUrls are compared element by element.
    if (!(o instanceof Tenant tenant)) return false;
    return Objects.equals(this.getId(), tenant.getId()) &&
        Objects.equals(this.getAlias(), tenant.getAlias()) &&
        Objects.equals(this.getName(), tenant.getName()) &&
        Objects.equals(this.getDescription(), tenant.getDescription()) &&
        Arrays.equals(this.getAdminUrls(), tenant.getAdminUrls()) &&
        Objects.equals(this.isDefaultTenant(), tenant.isDefaultTenant());
  }

  @Override
  public int hashCode() {
    // Hashes a subset of the fields equals compares (alias is not included), so equal tenants
    // still get equal hashes. The default flag goes in through isDefaultTenant, matching the
    // null-as-false rule in equals.
    return Objects.hash(this.getId(), this.getName(), this.getDescription(), this.isDefaultTenant(), Arrays.hashCode(this.getAdminUrls()));
  }

  @Override
  public String toString() {
    // Includes the sites list, which is already loaded eagerly, so the output grows with the
    // number of sites.
    return new ToStringBuilder(this)
        .append("id", this.id)
        .append("name", this.getName())
        .append("alias", this.getAlias())
        .append("description", this.getDescription())
        .append("defaultTenant", this.defaultTenant)
        .append("adminUrls", this.adminUrls)
        .append("sites", this.sites)
        .toString();
  }

  /**
   * The alias check happens before any object is built. The returned tenant has no id and no sites
   * until it is persisted and addSite is used.
   */
  public static Tenant create(TenantForm form) throws TenantServiceException {
    if (TenantServiceHelper.isDuplicatedTenantAlias(form.getAlias())) {
      throw new TenantServiceException(TenantServiceErrorType.DUPLICATED_TENANT_ALIAS);
    }

    Tenant tenant = new Tenant();
    tenant.setAlias(form.getAlias());
    tenant.setName(form.getName());
    tenant.setDescription(form.getDescription());
    tenant.setDefaultTenant(form.getDefaultTenant());

    // Passes null as the tenant id because no id exists yet. If validation returns an empty list,
    // adminUrls stays null.
    List<String> tenantUrls = TenantServiceHelper.validateUrls(form.getAdminUrls(), null, null);
    if (CollectionUtils.isNotEmpty(tenantUrls)) tenant.setAdminUrls(tenantUrls.toArray(new String[0]));
    return tenant;
  }

  @Override
  public Long getId() {
    return this.id;
  }

  public Boolean getDefaultTenant() {
    return this.defaultTenant;
  }

  public String[] getAdminUrls() {
    return this.adminUrls;
  }

  /**
   * Returns the managed list itself, so adding or removing elements changes the tenant's sites,
   * and a removal deletes that site through orphan removal.
   */
  public List<Site> getSites() {
    return this.sites;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setDefaultTenant(final Boolean defaultTenant) {
    this.defaultTenant = defaultTenant;
  }

  public void setAdminUrls(final String[] adminUrls) {
    this.adminUrls = adminUrls;
  }

  /**
   * Accepts null; addSite recreates the list when it finds it null.
   */
  public void setSites(final List<Site> sites) {
    this.sites = sites;
  }
}
