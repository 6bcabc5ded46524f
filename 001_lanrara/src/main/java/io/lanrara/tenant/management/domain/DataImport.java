/*
 * Persists the outcome of one data import: the originating section type and URL, service name and
 * id, permission, success flag, error message, description and reason, plus the uploaded file
 * attached through the asset mapping. The protected constructor leaves the static create factory
 * as the public way to build a record. create validates the DTO, copies its values and stamps the
 * creation time, plus the creator fields when a current user is returned. The admin annotations
 * make the type read-only with no form or main actions. sectionType is presented through an
 * enumeration type, and the success flag is indexed so it can be searched along with the keyword
 * fields.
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
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.tenant.security.data.DataTransferDTO;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <pre>
 *   데이터 업로드 결과
 * </pre>
 */
@Entity
@Table(name = "T_DATA_IMPORT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "customField-entity")
@Indexed
@AdminEntity(name = "DataImport", headerProperty = "assetUrl", readOnly = true, supportDeleteAll = false, overrideEntityFormActions = FormActionType.NONE, overrideMainActions = MainActionType.NONE, massIndexer = @MassIndexer(indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.management.domain.DataImport"))
@Description(name = "데이터 업로드 결과", comment = "관리자도구 목록 또는 API 를 통해 업로드 된 데이터의 결과 정보를 관리한다.")
public class DataImport implements EssentialEntity<DataImport>, TenantAlias<DataImport>, AssetMapping<DataImport> {

    /**
     * Primary key, first in the admin header; create never sets it, so the id stays null until the
     * key is assigned.
     */
    @Id
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    /**
     * Stored as a plain string but presented through the enumeration type named in the annotation.
     * It is keyword-indexed, so a search must match the whole value.
     */
    @AdminField(name = "DataImport_Section", order = 100, fieldType = PresentationFieldType.ENUMERATION, enumeration = @Enumeration(enumType = "io.lanrara.admin.router.SectionType"), headerField = @HeaderField(order = 100))
    @Column(name = "SECTION_TYPE")
    @KeywordField
    @Description(name = "메뉴", comment = "어떤 메뉴에서 요청이 들어왔는지에 대한 정보. SectionType 의 Type 정보를 저장한다.")
    protected String sectionType;

    /**
     * Keyword-indexed for exact-match search, with no AdminField annotation.
     */
    @Column(name = "SECTION_URL")
    @KeywordField
    @Description(name = "URL", comment = "어떤 메뉴에서 요청이 들어왔는지에 대한 정보. Url 정보를 저장한다.")
    protected String sectionUrl;


    /**
     * serviceName, serviceId and permission carry no AdminField annotation, so they are searchable
     * keywords without an admin presentation definition.
     */
    @Column(name = "SERVICE_NAME")
    @KeywordField
    @Description(name = "서비스명", comment = "서비스 명")
    protected String serviceName;

    @Column(name = "SERVICE_ID")
    @KeywordField
    @Description(name = "서비스 ID", comment = "서비스 ID")
    protected String serviceId;

    @Column(name = "PERMISSION")
    @KeywordField
    @Description(name = "권한", comment = "권한")
    protected String permission;

    /**
     * GenericField indexes the Boolean so records can be searched by outcome; the wrapper type
     * keeps null distinct from false.
     */
    @Column(name = "IS_SUCCESS")
    @GenericField
    @AdminField(name = "DataImport_Success", order = 600, fieldType = PresentationFieldType.BOOLEAN, headerField = @HeaderField(order = 600))
    @Description(name = "성공 여부", comment = "성공 여부")
    protected Boolean success;

    /**
     * errorMessage, description and cause are all admin text fields; description and cause share
     * order 800.
     */
    @Column(name = "ERROR_MESSAGE")
    @Text
    @AdminField(name = "DataImport_ErrorMessage", order = 700, fieldType = PresentationFieldType.TEXT)
    @Description(name = "에러 메세지", comment = "업로드 에러발생시 에러 메세지")
    protected String errorMessage;


    @Column(name = "DESCRIPTION")
    @Text
    @AdminField(name = "DataImport_Description", order = 800, fieldType = PresentationFieldType.TEXT)
    @Description(name = "설명", comment = "설명")
    protected String description;

    @Column(name = "CAUSE")
    @Text
    @AdminField(name = "DataImport_Cause", order = 800, fieldType = PresentationFieldType.TEXT)
    @Description(name = "업로드 사유", comment = "업로드에 대한 사유")
    protected String cause;

    /**
     * JPA needs a no-argument constructor; protected keeps create as the public way to build a
     * record.
     */
    protected DataImport() {

    }

    /**
     * Returns an unsaved entity for the caller to persist. validate runs first, so an invalid DTO
     * throws before any field is copied. The uploaded file goes in through setAsset from the
     * AssetMapping contract.
     */
    public static DataImport create(DataTransferDTO data) throws Exception {
        data.validate();
        // May return null; that case is handled before returning.
        User user = UserServiceHelper.getCurrentUserData();
        DataImport dataImport = new DataImport();
        dataImport.setTenantAlias(data.getTenantAlias());
        dataImport.setSectionType(data.getSectionType());
        dataImport.setSectionUrl(data.getSectionUrl());
        dataImport.setAsset(data.getFile());
        dataImport.setSuccess(data.getSuccess());
        dataImport.setServiceName(data.getServiceName());
        dataImport.setServiceId(data.getServiceId());
        dataImport.setPermission(data.getPermission());
        dataImport.setSuccess(data.getSuccess());
        dataImport.setCause(data.getCause());
        dataImport.setErrorMessage(data.getErrorMessage());
        dataImport.setDescription(data.getDescription());
        // The creation time comes from the server's local clock at the moment create runs, not
        // from the DTO.
        dataImport.setCreatedAt(LocalDateTime.now());
        // With no current user the creator fields stay unset and creation still succeeds.
        if (user != null) {
            dataImport.setCreatedBy(user.getCreatedBy());
            dataImport.setCreatedByUserType(user.getCreatedByUserType());
        }

        return dataImport;
    }

    /**
     * Leaves out success, errorMessage, description and cause. The asset URL and key come from the
     * AssetMapping getters.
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
            .append("permission", permission)
            .toString();
    }

    /**
     * Compares id plus sectionType, sectionUrl, serviceName, serviceId and permission. Example:
     * two unsaved imports with null ids from the same section, URL, service and permission are
     * equal even if one succeeded and the other failed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DataImport that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getSectionType(), that.getSectionType()) && Objects.equals(getSectionUrl(), that.getSectionUrl()) && Objects.equals(getServiceName(), that.getServiceName()) && Objects.equals(getServiceId(), that.getServiceId()) && Objects.equals(getPermission(), that.getPermission());
    }

    /**
     * Hashes the same six values equals compares, so equal instances hash alike; including id
     * means the hash changes once setId assigns a key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getSectionType(), getSectionUrl(), getServiceName(), getServiceId(), getPermission());
    }

    /**
     * Overrides the interface accessor so the shared templates read this id.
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
}
