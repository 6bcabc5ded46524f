/*
 * Snapshots the four audit values of an entity into a serializable value object whose equality,
 * hash and text form cover all four fields. create reads each audit getter once and copies the
 * values, so later setter calls on the entity do not change an existing AuditDTO.
 */
package io.lanrara.common.jpa.domain.data;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Objects;

/**
 * Audit data of an entity: when and by whom it was created and last updated.
 */
public class AuditDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private LocalDateTime createdAt;

    private String createdBy;

    private LocalDateTime updatedAt;

    private String updatedBy;

    public AuditDTO() {
    }

    /**
     * The getters are EssentialEntity defaults that throw IllegalStateException on a class that
     * was not transformed and has no accessors of its own, so such an entity fails here. A null
     * entity throws NullPointerException.
     */
    public static AuditDTO create(EssentialEntity<?> entity) {
        AuditDTO audit = new AuditDTO();
        audit.setCreatedAt(entity.getCreatedAt());
        audit.setCreatedBy(entity.getCreatedBy());
        audit.setUpdatedAt(entity.getUpdatedAt());
        audit.setUpdatedBy(entity.getUpdatedBy());
        return audit;
    }

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return this.updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The pattern match also accepts subclasses of AuditDTO, and only these four fields are
        // compared.
        if (!(o instanceof AuditDTO other)) return false;
        return Objects.equals(this.createdAt, other.createdAt) && Objects.equals(this.createdBy, other.createdBy)
                && Objects.equals(this.updatedAt, other.updatedAt) && Objects.equals(this.updatedBy, other.updatedBy);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances hash equally; null fields are
        // allowed.
        return Objects.hash(this.createdAt, this.createdBy, this.updatedAt, this.updatedBy);
    }

    @Override
    public String toString() {
        return "AuditDTO(createdAt=" + this.createdAt + ", createdBy=" + this.createdBy + ", updatedAt=" + this.updatedAt + ", updatedBy=" + this.updatedBy + ")";
    }
}
