/*
 * Maps one sign-in provider setting of a Site: its provider type, the owning site, and a set of
 * named attribute entities keyed by their name column. create and update copy a form's provider
 * type and plain string map into the entity. setAttributes reconciles that string map with the
 * existing attribute entities, reusing them where the keys match, and getAttributes turns the
 * entities back into a plain string map. update only goes ahead when the form's id matches this
 * entity's id.
 */
package io.lanrara.tenant.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Unique;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.InlineMap;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.search.bridge.SiteAuthProviderTypeValueBridge;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.util.type.SiteAuthProviderType;
import io.lanrara.tenant.data.SiteAuthProviderForm;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.ObjectStructure;
import org.hibernate.search.mapper.pojo.automaticindexing.ReindexOnUpdate;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * 사이트에서 사용할 Auth Provider 정보. GOOGLE, NAVER, KAKAO, TWITTER, FACEBOOK 등과 같이
 * 간편 인증 프로바이더 정보를 관리한다.
 */
@Entity
@Table(name = "T_SITE_AUTH_PROVIDER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "tenant-entity")
@Indexed
@AdminEntity(name = "SiteAuthProvider", headerProperty = "providerType", supportDeleteAll = false)
@Description(
        name = "사이트 Auth Provider",
        comment = "사이트에서 사용할 Auth Provider 정보. GOOGLE, NAVER, KAKAO, TWITTER, FACEBOOK 등과 같이" +
                " 간편 인증 프로바이더 정보를 관리한다."
)
public class SiteAuthProvider implements EssentialEntity {

    /**
     * SiteAuthProvider ID.
     */
    @Id
    @AdminField(order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    /**
     * AuthProvider 종류.
     */
    @Column(name = "AUTH_PROVIDER")
    @KeywordField(valueBridge = @ValueBridgeRef(type = SiteAuthProviderTypeValueBridge.class))
    @IndexField
    @AdminField(
            name = "SiteAuthProvider_ProviderType", order = 100, fieldType = PresentationFieldType.ENUMERATION,
            enumeration = @Enumeration(enumType = "io.lanrara.common.util.type.SiteAuthProviderType"),
            required = true, headerField = @HeaderField(order = 100, sortable = false, searchable = false)
    )
    @Unique
    @Description(
            name = "프로바이더 유형",
            comment = "GOOGLE, NAVER, KAKAO, TWITTER, FACEBOOK"
    )
    protected SiteAuthProviderType providerType;

    /**
     * 사이트 ID.
     */
    @ManyToOne(targetEntity = Site.class, cascade = {CascadeType.REFRESH}, optional = false)
    @JoinColumn(name = "SITE_ID")
    @IndexField
    @Description(
            name = "사이트 ID",
            comment = "해당 프로바이더가 사용되는 사이트 정보"
    )
    protected Site site;

    /**
     * 인증키, 비밀키 등.
     */
    @OneToMany(targetEntity = SiteAuthProviderAttribute.class,
            cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "tenant-entity")
    @BatchSize(size = 20)
    @MapKey(name = "name")
    @IndexedEmbedded(structure = ObjectStructure.NESTED)
    @IndexingDependency(reindexOnUpdate = ReindexOnUpdate.SHALLOW)
    @AdminField(
            name = "SiteAuthProvider_Attributes", order = 200, fieldType = PresentationFieldType.INLINE_MAP,
            required = true,
            inlineMap = @InlineMap(requiredValue = true)
    )
    @Description(
            name = "프로바이더 설정값",
            comment = "각각의 프로바이더에서 필요한 정보를 관리한다. 인증키, 비밀키 등의 정보들이 저장된다."
    )
    protected Map<String, SiteAuthProviderAttribute> siteAuthProviderAttributes;


    /**
     * 기본 생성자.
     */
    public SiteAuthProvider() {
        // The map starts empty, so the first setAttributes call on a new provider takes the branch
        // that builds every attribute fresh.
        this.siteAuthProviderAttributes = new HashMap<>();
    }


    /**
     * Site ID 값 반환.
     *
     * @return siteId
     */
    @GenericField(name = "siteId")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "site")),
            reindexOnUpdate = ReindexOnUpdate.SHALLOW)
    public Long getSiteId() {
        // Feeds the siteId index field from the owning site's id. A site must be set first, and a
        // provider made by create has none until setSite is called.
        return this.site.getId();
    }


    /**
     * SiteAuthProviderAttribute 항목을 설정한다.
     *
     * @param attributes 설정할 항목들. Key, Value 정보가 나뉘어 있음.
     */
    public void setAttributes(Map<String, String> attributes) {
        // Three cases. A null or empty input clears every attribute, and orphan removal deletes
        // their rows. An empty current map builds one entity per entry. Otherwise the existing
        // entities are reconciled with the input.
        if (MapUtils.isEmpty(attributes)) {
            if (MapUtils.isNotEmpty(this.siteAuthProviderAttributes)) {
                this.siteAuthProviderAttributes.clear();
            }
        } else if (MapUtils.isEmpty(this.siteAuthProviderAttributes)) {
            // 새로 생성
            for (Map.Entry<String, String> attr : attributes.entrySet()) {
                // The map key and the entity name are set to the same string, because @MapKey(name
                // = "name") keys the loaded map by that column.
                SiteAuthProviderAttribute newAttribute = new SiteAuthProviderAttribute();
                newAttribute.setSiteAuthProvider(this);
                newAttribute.setName(attr.getKey());
                newAttribute.setValue(attr.getValue());
                this.siteAuthProviderAttributes.put(attr.getKey(), newAttribute);
            }
        } else {
            Set<String> keySet = attributes.keySet();
            // A copy of the keys is taken because removeAll on the map's own keySet view would
            // remove entries from the map itself.
            Set<String> existedKeySet = new HashSet<>(this.siteAuthProviderAttributes.keySet());

            // 사라진 키 제거
            existedKeySet.removeAll(keySet);
            for (String key : CollectionUtils.emptyIfNull(existedKeySet)) {
                this.siteAuthProviderAttributes.remove(key);
            }

            // Walks the input keys. A known key keeps its entity and only its value changes, so
            // its id and row are reused; an unknown key gets a new entity linked back to this
            // provider.
            for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (this.siteAuthProviderAttributes.containsKey(key)) {
                    this.siteAuthProviderAttributes.get(key).setValue(attributes.get(key));
                } else {
                    SiteAuthProviderAttribute newAttribute = new SiteAuthProviderAttribute();
                    newAttribute.setSiteAuthProvider(this);
                    newAttribute.setName(key);
                    newAttribute.setValue(attributes.get(key));
                    this.siteAuthProviderAttributes.put(key, newAttribute);
                }
            }
        }
    }

    /**
     * Site Auth Provider 생성.
     *
     * @param form Site Auth Provider 생성 정보
     * @return SiteAuthProvider 엔티티
     * @throws Exception 예외
     */
    public static SiteAuthProvider create(SiteAuthProviderForm form) throws Exception {
        // The returned entity has no id and no site; the caller must attach a site before saving
        // it or calling getSiteId, since the site is non-optional.
        SiteAuthProvider siteAuthProvider = new SiteAuthProvider();
        siteAuthProvider.setProviderType(form.getProviderType());
        siteAuthProvider.setAttributes(form.getAttributes());
        return siteAuthProvider;
    }

    /**
     * Site Auth Provider 갱신.
     *
     * @param form Site Auth Provider 설정. ID, ProviderType 및 설정값 목록
     */
    public void update(SiteAuthProviderForm form) throws Exception {
        // The id check runs before any setter, so on a mismatch nothing is changed. Example: an
        // entity with id 7 and a form with id 8 throws WRONG_ACCESS, and so does a form with a
        // null id. The entity itself must already have an id.
        if (!this.getId().equals(form.getId())) {
            throw new TenantServiceException(TenantServiceErrorType.WRONG_ACCESS);
        }
        this.setProviderType(form.getProviderType());
        this.setAttributes(form.getAttributes());
    }


    /**
     * 해당 프로바이더에 대한 설정값을 Map 형태로 반환한다.
     *
     * @return Map[String, String]
     */
    public Map<String, String> getAttributes() {
        // Builds a new map from each entity's own name and value rather than from the map keys;
        // when there are no attributes it returns an empty map, never null.
        Map<String, String> attrs = new HashMap<>();
        if (MapUtils.isNotEmpty(this.siteAuthProviderAttributes)) {
            for (SiteAuthProviderAttribute attr : CollectionUtils.emptyIfNull(
                    this.siteAuthProviderAttributes.values())) {
                attrs.put(attr.getName(), attr.getValue());
            }
        }
        return attrs;
    }

    @Override
    public Long getId() {
        return id;
    }

    public SiteAuthProviderType getProviderType() {
        return providerType;
    }

    public Site getSite() {
        return site;
    }

    /**
     * Returns the live map of entities, so changes to it are persisted through cascade and orphan
     * removal.
     */
    public Map<String, SiteAuthProviderAttribute> getSiteAuthProviderAttributes() {
        return siteAuthProviderAttributes;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setProviderType(final SiteAuthProviderType providerType) {
        this.providerType = providerType;
    }

    public void setSite(final Site site) {
        this.site = site;
    }

    public void setSiteAuthProviderAttributes(final Map<String, SiteAuthProviderAttribute> siteAuthProviderAttributes) {
        this.siteAuthProviderAttributes = siteAuthProviderAttributes;
    }
}
