/*
 * JPA entity for one configuration record owned by a SiteAuthProvider, stored in
 * T_SITE_AUTH_PROVIDER_ATTR and kept in the tenant-entity second-level cache region. Hibernate
 * Search indexes it, and the owning provider's id is exposed to the index as a plain
 * siteAuthProviderId field.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.presentation.annotation.AdminEntity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Table(name = "T_SITE_AUTH_PROVIDER_ATTR")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenant-entity")
@Indexed
@AdminEntity(
    name = "SiteAuthProviderAttribute",
    headerProperty = "name"
)
@Description(
    name = "프로바이더 설정값",
    comment = "각각의 프로바이더에서 필요한 정보를 관리한다. 인증키, 비밀키 등의 정보들이 저장된다."
)
public class SiteAuthProviderAttribute implements EssentialEntity<SiteAuthProviderAttribute>, Attribute<SiteAuthProviderAttribute> {

  @Id
  @IdGenerator
  protected Long id;

  /**
   * Required owner: optional = false makes the join non-null. Only REFRESH cascades to the
   * provider, so persisting, merging or removing an attribute does not persist, merge or remove
   * its provider.
   */
  @ManyToOne(targetEntity = SiteAuthProvider.class, cascade = CascadeType.REFRESH, optional = false)
  @JoinColumn(name = "PROVIDER_ID")
  @IndexField
  @Description(
      name = "프로바이더 ID",
      comment = "설정값에 연결된 프로바이더 정보"
  )
  protected SiteAuthProvider siteAuthProvider;

  /**
   * Exists only for the search index, deriving its value from siteAuthProvider. With SHALLOW
   * reindexing, the document is rebuilt when the siteAuthProvider reference itself is replaced,
   * but not when properties inside the provider entity change.
   */
  @GenericField(
      name = "siteAuthProviderId"
  )
  @IndexingDependency(
      derivedFrom = {
          @ObjectPath({@PropertyValue(propertyName = "siteAuthProvider")})
      },
      reindexOnUpdate = ReindexOnUpdate.SHALLOW
  )
  public Long getSiteAuthProviderId() {
    // Requires siteAuthProvider to be set; on a fresh instance, before setSiteAuthProvider is
    // called, this dereference throws NullPointerException.
    return this.siteAuthProvider.getId();
  }

  // constructors
  public SiteAuthProviderAttribute() {
    super();
  }

  // getter setter
  @Override
  public Long getId() {
    return this.id;
  }

  public SiteAuthProvider getSiteAuthProvider() {
    return this.siteAuthProvider;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setSiteAuthProvider(final SiteAuthProvider siteAuthProvider) {
    this.siteAuthProvider = siteAuthProvider;
  }
}
