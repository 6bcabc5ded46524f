/*
 * Maps one site row that belongs to a tenant. The row stores the site's URLs as an array, plus
 * contract cross-references and sign-in provider children, both of which are saved and deleted
 * along with the site through cascade ALL and orphan removal. getUrlList turns the URL array into
 * a list that the search index stores as urlList. addSiteContract and removeSiteContracts keep the
 * contract links in line with a given contract or list of contract ids, and the back-reference
 * they set on each link is what writes the join column. equals, hashCode and toString read the
 * tenant only through its id.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.presentation.annotation.AdminCollectionField;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.ReferenceFieldView;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CollectionFieldAddType;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 사이트에 대한 정보를 관리하며 멀티 사이트를 지원하기 위한 정보로 사용한다.
 */
@Entity
@Table(name = "T_SITE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenant-entity")
@Indexed
@AdminEntity(
    name = "Site", headerProperty = "name",
    overrideMainActions = MainActionType.NONE, supportDeleteAll = false,
    overrideEntityFormActions = {FormActionType.SAVE},
    massIndexer = @MassIndexer(indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.domain.Site")
)
@Description(name = "사이트", comment = "사이트에 대한 정보를 관리하며 멀티 사이트를 지원하기 위한 정보로 사용한다.")
public class Site implements EssentialEntity<Site>, Alias<Site>, NameDescription<Site> {

    /**
     * 직렬화 버전 제어를 위해 사용.
     */
    private static final long serialVersionUID = 8692997461175507165L;

    /**
     * 사이트 ID.
     */
    @Id
    @AdminField(order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    /**
     * 기본 사이트 여부.
     */
    @Column(name = "IS_DEFAULT")
    @GenericField
    @AdminField(name = "Site_DefaultSite", order = 300, headerField = @HeaderField(order = 300),
            fieldType = PresentationFieldType.BOOLEAN, required = true)
    @Description(
            name = "기본 사이트 여부",
            comment = "해당 사이트가 기본 사이트인지 여부를 나타낸다."
    )
    protected Boolean defaultSite;

    /**
     * 테넌트.
     */
    @ManyToOne(targetEntity = Tenant.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TENANT_ID")
    @IndexField
    @AdminField(
            propertyName = "tenantAlias", name = "Site_Tenant", order = 400,
            fieldType = PresentationFieldType.FOREIGN_KEY, required = true,
            referenceField = @ReferenceFieldView(foreignKeyClass = "io.lanrara.tenant.domain.Tenant"),
            modifiableType = ModifiableType.ADD_ONLY
    )
    @Description(
            name = "테넌트",
            comment = "해당 사이트가 속한 테넌트 정보를 나타낸다. 테넌트는 사이트의 상위 개념이며, 사이트의 그룹핑 정보이다."
    )
    protected Tenant tenant;

    /**
     * 사이트 URL 정보.
     */
    @Column(name = "URL", length = 2000)
    @AdminField(name = "Site_Urls", order = 400, fieldType = PresentationFieldType.STRING_LIST)
    @Description(
            name = "URL",
            comment = "사이트 URL 정보"
    )
    private String[] urls;

    /**
     * 사이트 계약 정보.
     */
    @OneToMany(targetEntity = SiteContractXref.class, mappedBy = "site", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "contract-entity")
    @BatchSize(size = 20)
    @AdminField(
            name = "Site_Contracts", fieldType = PresentationFieldType.ENUMERATION_MULTIPLE, order = 10000,
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            helpText = "Site_Contracts_HelpText"
    )
    @Description(
            name = "약관 정보",
            comment = "사이트와 약관의 매핑 정보"
    )
    protected List<SiteContractXref> siteContractXrefs;

    /**
     * 사이트 AuthProviders 정보.
     */
    @OneToMany(targetEntity = SiteAuthProvider.class, mappedBy = "site", cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenant-entity")
    @BatchSize(size = 20)
    @AdminCollectionField(
            name = "Site_SiteAuthProviders", order = 1000,
            group = @ViewFieldGroup(type = GroupEnumType.ADVANCED),
            targetEntity = "io.lanrara.tenant.domain.SiteAuthProvider",
            addType = CollectionFieldAddType.ENTITY_FORM
    )
    @Description(
            name = "사이트 Auth Provider",
            comment = "사이트에서 사용할 Auth Provider 정보. GOOGLE, NAVER, TWITTER 등 간편 인증 프로바이더 정보를 관리한다."
    )
    protected List<SiteAuthProvider> siteAuthProviders;


    /**
     * 기본 생성자.
     */
    protected Site() {
        // Both child lists start empty, so a new Site can go straight into addSiteContract or
        // removeSiteContracts without a null check; the setters can still replace them later.
        this.siteContractXrefs = new ArrayList<>();
        this.siteAuthProviders = new ArrayList<>();
    }

    /**
     * 기본 사이트 여부 반환.
     *
     * @return defaultSite
     */
    public boolean isDefaultSite() {
        // A null defaultSite (never set, or a null column) reads as false here, while
        // getDefaultSite returns the raw Boolean, so the two can disagree for a null value.
        return BooleanUtils.toBoolean(this.defaultSite);
    }


    /**
     * URL List 정보 반환.
     *
     * @return URL List
     */
    @GenericField(name = "urlList")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "urls")))
    public List<String> getUrlList() {
        // A new list is built on every call, so changing the returned list never changes urls; a
        // null or empty array gives an empty list, never null. The annotation declares urlList as
        // derived from urls, so the index field is rebuilt when urls changes.
        List<String> urlList = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(urls)) {
            for (String url : urls) {
                urlList.add(url);
            }
        }
        return urlList;
    }

    // Two sites are equal only when id, alias, name, description, defaultSite and tenant id all
    // match. The tenant is compared by id alone, so two different Tenant instances with the same
    // id count as the same; both sites need a tenant set, because the tenant's id is read on each
    // side.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Site)) {
            return false;
        }
        Site site = (Site) o;
        return Objects.equals(this.getId(), site.getId())
                && Objects.equals(this.getAlias(), site.getAlias())
                && Objects.equals(this.getName(), site.getName())
                && Objects.equals(this.getDescription(), site.getDescription())
                && Objects.equals(this.getDefaultSite(), site.getDefaultSite())
                && Objects.equals(this.getTenant().getId(), site.getTenant().getId());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with the tenant again reduced to its id, so equal sites
        // hash alike; changing any of these fields while the Site sits in a hash-based set changes
        // its hash.
        return Objects.hash(getId(), getAlias(), getName(), getDescription(), getDefaultSite(), getTenant().getId());
    }

    @Override
    public String toString() {
        // Only the tenant's id is printed, not the whole tenant; the child collections are left
        // out entirely.
        return new ToStringBuilder(this)
                .append("id", id)
                .append("alias", getAlias())
                .append("name", getName())
                .append("description", getDescription())
                .append("defaultSite", defaultSite)
                .append("tenant", tenant.getId())
                .append("urls", urls)
                .toString();
    }

    /**
     * 계약 정보를 인자로 전달해 SiteContractXref 엔티티를 추가 등록한다.
     *
     * @param newContract 신규 계약 정보
     */
    public void addSiteContract(Contract newContract) {
        // A null contract is ignored. Duplicates are found by a linear scan using Contract.equals,
        // so adding B when A and B are already linked does nothing, while adding C appends a third
        // link.
        if (newContract != null) {
            boolean isDup = false;
            for (SiteContractXref xref : siteContractXrefs) {
                if (xref.getContract().equals(newContract)) {
                    isDup = true;
                    break;
                }
            }
            if (!isDup) {
                // The new link gets its back-reference to this site because the link side owns the
                // mapping (mappedBy), and cascade ALL saves the link when the site is saved.
                SiteContractXref newXref = new SiteContractXref();
                newXref.setSite(this);
                newXref.setContract(newContract);
                this.getSiteContractXrefs().add(newXref);
            }
        }
    }

    /**
     * 인자로 전송된 Contract ID 를 제외한 Contract 정보를 모두 삭제한다.
     *
     * @param remainContractIds 남길 Contract ID List
     */
    public void removeSiteContracts(List<Long> remainContractIds) {
        // A null or empty id list clears every link, so passing nothing means "keep none".
        if (CollectionUtils.isNotEmpty(remainContractIds)) {
            // Removing through the iterator avoids a ConcurrentModificationException, and orphan
            // removal deletes the dropped link rows. Example: links to contracts 1, 2 and 3 with
            // remainContractIds [1, 3] drop only the link to 2.
            Iterator<SiteContractXref> iterator = siteContractXrefs.iterator();
            while (iterator.hasNext()) {
                SiteContractXref xref = iterator.next();
                if (!remainContractIds.contains(xref.getContract().getId())) {
                    iterator.remove();
                }
            }
        } else {
            // 모두 삭제
            this.getSiteContractXrefs().clear();
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    public Boolean getDefaultSite() {
        return defaultSite;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String[] getUrls() {
        return urls;
    }

    // Returns the live list, not a copy, so adding to or removing from it changes what is
    // persisted.
    public List<SiteContractXref> getSiteContractXrefs() {
        return siteContractXrefs;
    }

    public List<SiteAuthProvider> getSiteAuthProviders() {
        return siteAuthProviders;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setDefaultSite(final Boolean defaultSite) {
        this.defaultSite = defaultSite;
    }

    public void setTenant(final Tenant tenant) {
        this.tenant = tenant;
    }

    // Stores the given array reference as is; later changes to that array show up in this entity.
    public void setUrls(final String[] urls) {
        this.urls = urls;
    }

    public void setSiteContractXrefs(final List<SiteContractXref> siteContractXrefs) {
        this.siteContractXrefs = siteContractXrefs;
    }

    public void setSiteAuthProviders(final List<SiteAuthProvider> siteAuthProviders) {
        this.siteAuthProviders = siteAuthProviders;
    }
}
