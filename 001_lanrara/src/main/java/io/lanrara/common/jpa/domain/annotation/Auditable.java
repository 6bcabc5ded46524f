package io.lanrara.common.jpa.domain.annotation;

import io.lanrara.common.jpa.domain.data.AuditDTO;

/**
 * A DTO carrying the audit data of its entity.
 */
public interface Auditable<T> {

    AuditDTO getAudit();

    void setAudit(AuditDTO audit);

    @SuppressWarnings("unchecked")
    default T withAudit(AuditDTO audit) {
        setAudit(audit);
        return (T) this;
    }
}
