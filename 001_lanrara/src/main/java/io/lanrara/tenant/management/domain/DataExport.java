/*
 * Persists one record per data export: where the request came from (section type and URL), the
 * service and permission it ran under, the outcome and error text, the stated reason, and the
 * query behind it (entity class, search form class, predicates). The protected constructor leaves
 * the static create factory as the public way to build a record. create validates the DTO, copies
 * its values field by field, and stamps the creation time, plus the creator fields when a current
 * user is returned. The admin annotations mark the type read-only with no form or main actions.
 * Hibernate Search indexes the keyword fields, and the entity sits in a nonstrict read-write
 * second-level cache region.
 */
package io.lanrara.tenant.management.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.tenant.security.data.DataExportDTO;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <pre>
 *   데이터 다운로드 결과
 * </pre>
 */
@Entity
@Table(name = "T_DATA_EXPORT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "customField-entity")
@Indexed
@AdminEntity(name = "DataExport", headerProperty = "assetUrl", readOnly = true, supportDeleteAll = false, overrideEntityFormActions = FormActionType.NONE, overrideMainActions = MainActionType.NONE, massIndexer = @MassIndexer(indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.management.domain.DataExport"))
@Description(name = "데이터 다운로드 결과", comment = "관리자도구 목록 또는 API 를 통해 다운로드 된 데이터의 결과 정보를 관리한다.")
public class DataExport implements EssentialEntity<DataExport>, TenantAlias<DataExport>, AssetMapping<DataExport> {

    /**
     * Primary key, shown first in the admin header; create never sets it, so a new record carries
     * a null id until the key is assigned.
     */
    @Id
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    /**
     * Stored as free text and shown as a plain string column. As a keyword field it is indexed
     * unanalysed, so a search must match the whole stored value.
     */
    @AdminField(name = "DataExport_Section", order = 100, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 100))
    @Column(name = "SECTION_TYPE")
    @KeywordField
    @Description(name = "메뉴", comment = "어떤 메뉴에서 요청이 들어왔는지에 대한 정보. SectionType 의 Type 정보를 저장한다.")
    protected String sectionType;

    /**
     * Keyword-indexed for exact-match search but carries no AdminField annotation, so it has no
     * admin presentation definition.
     */
    @Column(name = "SECTION_URL")
    @KeywordField
    @Description(name = "URL", comment = "어떤 메뉴에서 요청이 들어왔는지에 대한 정보. Url 정보를 저장한다.")
    protected String sectionUrl;


    /**
     * Declared to the admin model at order 400 but hidden; serviceId follows the same pattern at
     * order 500.
     */
    @AdminField(name = "DataExport_ServiceName", order = 400, fieldType = PresentationFieldType.STRING, hidden = true)
    @Column(name = "SERVICE_NAME")
    @KeywordField
    @Description(name = "서비스명", comment = "서비스 명")
    protected String serviceName;

    @AdminField(name = "DataExport_ServiceId", order = 500, fieldType = PresentationFieldType.STRING, hidden = true)
    @Column(name = "SERVICE_ID")
    @KeywordField
    @Description(name = "서비스 ID", comment = "서비스 ID")
    protected String serviceId;

    /**
     * Keyword-indexed like the service fields, with no AdminField annotation.
     */
    @Column(name = "PERMISSION")
    @KeywordField
    @Description(name = "권한", comment = "권한")
    protected String permission;

    /**
     * A nullable wrapper, so null (no outcome given by the DTO) stays distinct from false; it has
     * no search field annotation, so the index cannot filter on it.
     */
    @Column(name ="IS_SUCCESS")
    @Description(name = "성공 여부", comment = "성공 여부")
    protected Boolean success;

    @Column(name = "ERROR_MESSAGE")
    @Text
    @Description(name = "에러 메세지", comment = "다운로드 에러발생시 에러 메세지")
    protected String errorMessage;

    @Column(name = "DESCRIPTION")
    @Text
    @Description(name = "설명", comment = "설명")
    protected String description;

    /**
     * Shown in the admin as a text field at order 800, while errorMessage and description above
     * have no AdminField annotation.
     */
    @Column(name = "CAUSE")
    @Text
    @AdminField(name = "DataExport_Cause", order = 800, fieldType = PresentationFieldType.TEXT)
    @Description(name = "다운로드 사유", comment = "다운로드에 대한 사유")
    protected String cause;

    /**
     * Together with searchFormClassName and predicates, records which query produced the export;
     * both class-name fields are hidden and share order 1000.
     */
    @Column(name = "ENTITY_CLASS_NAME")
    @AdminField(order = 1000, hidden = true, fieldType = PresentationFieldType.STRING)
    @Description(name = "엔티티 클래스 이름", comment = "다운로드 대상 엔티티 또는 DTO 클래스 이름")
    protected String entityClassName;

    @Column(name = "SEARCH_FORM_NAME")
    @AdminField(order = 1000, hidden = true, fieldType = PresentationFieldType.STRING)
    @Description(name = "검색폼 클래스 이름", comment = "다운로드시 사용되었던 검색 폼 클래스 이름")
    protected String searchFormClassName;

    @Column(name = "CONDITION_PREDICATE")
    @Text
    @AdminField(name = "DataExport_Predicates", order = 1000, fieldType = PresentationFieldType.TEXT)
    @Description(name = "검색 조건", comment = "검색 결과에 대해 다운로드를 진행했다면, 검색 조건 정보")
    protected String predicates;
    
    /**
     * JPA needs a no-argument constructor; keeping it protected leaves create as the public way
     * in.
     */
    protected DataExport() {

    }

    /**
     * Returns an unsaved entity; the caller must persist it. validate runs before anything else,
     * so an invalid DTO throws before the current user is looked up or any field is copied.
     */
    public static DataExport create(DataExportDTO data) throws Exception {
        data.validate();
        // May return null; that case is handled before returning.
        User user = UserServiceHelper.getCurrentUserData();
        DataExport export = new DataExport();
        export.setTenantAlias(data.getTenantAlias());
        export.setSectionType(data.getSectionType());
        export.setSectionUrl(data.getSectionUrl());
        export.setAsset(data.getFile());
        export.setServiceName(data.getServiceName());
        export.setServiceId(data.getServiceId());
        export.setPredicates(data.getPredicates());
        export.setPermission(data.getPermission());
        export.setSuccess(data.getSuccess());
        export.setErrorMessage(data.getErrorMessage());
        export.setDescription(data.getDescription());
        export.setEntityClassName(data.getEntityClassName());
        export.setCause(data.getCause());
        export.setSearchFormClassName(data.getSearchFormClassName());
        // The creation time comes from the server's local clock when create runs, not from the
        // DTO.
        export.setCreatedAt(LocalDateTime.now());
        // With no current user the two creator fields stay unset instead of failing.
        if (user != null) {
            export.setCreatedBy(user.getCreatedBy());
            export.setCreatedByUserType(user.getCreatedByUserType());
        }
        return export;
    }

    /**
     * Leaves out success, errorMessage, description, cause and entityClassName. The asset URL and
     * key come from the AssetMapping getters.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", id)
            .append("assetUrl", getAssetUrl())
            .append("assetKey", getAssetKey())
            .append("sectionType", sectionType)
            .append("sectionUrl", sectionUrl)
            .append("serviceName", serviceName)
            .append("serviceId", serviceId)
            .append("searchFormClassName", searchFormClassName)
            .append("permission", permission)
            .append("predicates", predicates)
            .toString();
    }

    /**
     * Compares id plus sectionType, sectionUrl, serviceName, serviceId and permission through the
     * getters. Example: two unsaved records with null ids and the same section type, URL, service
     * name, service id and permission are equal even when their files and causes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DataExport that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getSectionType(), that.getSectionType()) && Objects.equals(getSectionUrl(), that.getSectionUrl()) && Objects.equals(getServiceName(), that.getServiceName()) && Objects.equals(getServiceId(), that.getServiceId()) && Objects.equals(getPermission(), that.getPermission());
    }

    /**
     * Hashes exactly the six values equals compares, so equal instances give equal hashes; because
     * id is among them, an instance's hash changes when setId assigns a key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getSectionType(), getSectionUrl(), getServiceName(), getServiceId(), getPermission());
    }

    /**
     * Overrides the interface accessor so code working through the shared templates reads this id.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    public String getSectionType() {
        return this.sectionType;
    }

    public String getSectionUrl() {
        return this.sectionUrl;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getPermission() {
        return this.permission;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Overrides the interface's description accessor; create fills the field from the DTO.
     */
    @Override
    public String getDescription() {
        return description;
    }

    public String getCause() {
        return cause;
    }

    public String getEntityClassName() {
        return entityClassName;
    }

    public String getSearchFormClassName() {
        return searchFormClassName;
    }

    public String getPredicates() {
        return predicates;
    }

    /**
     * Public setter for the key; create never calls it.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setSectionType(final String sectionType) {
        this.sectionType = sectionType;
    }

    public void setSectionUrl(final String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setPermission(final String permission) {
        this.permission = permission;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setEntityClassName(String entityClassName) {
        this.entityClassName = entityClassName;
    }

    public void setSearchFormClassName(String searchFormClassName) {
        this.searchFormClassName = searchFormClassName;
    }

    public void setPredicates(String predicates) {
        this.predicates = predicates;
    }
}
