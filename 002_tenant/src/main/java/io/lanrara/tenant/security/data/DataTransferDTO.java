/*
 * Holds one data transfer record as a Lombok bean with protected fields, chainable with* setters
 * and an audit object that starts as a new AuditDTO rather than null. validate checks only the
 * file, sectionType and permission; serviceId, success, errorMessage, cause and the other fields
 * are not checked.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.annotation.Auditable;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.tenant.management.service.exception.DataTransferErrorType;
import io.lanrara.tenant.management.service.exception.DataTransferException;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * Record of a data import, and the base of DataExportDTO. The file is the already stored CSV file;
 * nothing is read or written here. The with* methods change this instance and return it.
 */
@Data
@NoArgsConstructor
public class DataTransferDTO implements Serializable, Auditable<DataTransferDTO> {

    /**
     * Protected rather than private, so subclasses can use the fields directly.
     */
    protected Long id;
    protected String tenantAlias;
    protected AttachAsset file;
    protected String permission;
    protected String serviceId;
    protected String serviceName;
    protected String sectionType;
    protected String sectionUrl;
    protected Boolean success;
    protected String errorMessage;
    protected String description;
    protected String cause;
    /**
     * Not null unless set to null, since it starts as an empty AuditDTO and no with* method
     * touches it.
     */
    protected AuditDTO audit = new AuditDTO();

    /**
     * Checks run in order and stop at the first failure: a valid file, a section type, a
     * permission, and a file whose key or URL ends in ".csv" (case ignored, URL query left out).
     */
    public void validate() throws Exception {
        // validateAsset runs only for a non-null file, since || stops at the first true operand.
        if (file == null || !file.validateAsset()) {
            throw new DataTransferException("file", DataTransferErrorType.FILE_REQUIRED);
        }
        if (StringUtils.isEmpty(sectionType)) {
            throw new DataTransferException("sectionType", DataTransferErrorType.SECTION_TYPE_REQUIRED);
        }
        if (StringUtils.isEmpty(permission)) {
            throw new DataTransferException("permission", DataTransferErrorType.PERMISSION_REQUIRED);
        }
        // substringBefore keeps the part before the first "?", so "files/a.csv?v=2" becomes
        // "files/a.csv". A URL without "?" is kept whole, and a null URL stays null.
        String url = StringUtils.substringBefore(file.getAssetUrl(), "?");
        // Either the key or the URL is enough: a key "data/users.CSV" passes even if the URL ends
        // in ".xlsx". When both fail, or both are null, FILE_IS_NOT_CSV is thrown.
        if (!StringUtils.endsWithIgnoreCase(file.getAssetKey(), ".csv") && !StringUtils.endsWithIgnoreCase(url, ".csv")) {
            throw new DataTransferException("file", DataTransferErrorType.FILE_IS_NOT_CSV);
        }
    }

    /**
     * The with* methods return DataTransferDTO, so on a subclass instance a chain yields this type
     * and needs a cast before subclass members can be reached.
     */
    public DataTransferDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public DataTransferDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public DataTransferDTO withFile(AttachAsset file) {
        this.file = file;
        return this;
    }

    public DataTransferDTO withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public DataTransferDTO withServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public DataTransferDTO withServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public DataTransferDTO withSectionType(String sectionType) {
        this.sectionType = sectionType;
        return this;
    }

    public DataTransferDTO withSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
        return this;
    }

    public DataTransferDTO withSuccess(Boolean success) {
        this.success = success;
        return this;
    }

    public DataTransferDTO withErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public DataTransferDTO withDescription(String description) {
        this.description = description;
        return this;
    }

    public DataTransferDTO withCause(String cause) {
        this.cause = cause;
        return this;
    }
}
