package io.lanrara.tenant.data;

import io.lanrara.tenant.service.type.ContractType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Contract data with chaining with* methods.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ContractDTO implements Serializable {
    /**
     * The all-args constructor takes the fields in declaration order, so reordering or adding
     * fields changes its parameter list for every caller.
     */
    Long id;

    /**
     * Typed as the ContractType enum rather than a string, so JSON binding accepts only that
     * enum's constant names.
     */
    ContractType contractType;

    String tenantAlias;

    String alias;

    String taxonomy;

    /**
     * A Boolean wrapper, so it can be null as well as true or false; callers must handle the null
     * case themselves.
     */
    Boolean required;

    String title;

    String content;

    /**
     * Also a wrapper, so an unset priority stays null instead of becoming 0.
     */
    Integer priority;

    LocalDateTime createdAt;

    LocalDateTime updatedAt;

    /**
     * Each with* method assigns one field on this instance and returns it; nothing is copied or
     * checked.
     */
    public ContractDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public ContractDTO withContractType(ContractType contractType) {
        this.contractType = contractType;
        return this;
    }

    public ContractDTO withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public ContractDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public ContractDTO withTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
        return this;
    }

    public ContractDTO withRequired(Boolean required) {
        this.required = required;
        return this;
    }

    public ContractDTO withTitle(String title) {
        this.title = title;
        return this;
    }

    public ContractDTO withContent(String content) {
        this.content = content;
        return this;
    }

    public ContractDTO withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ContractDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ContractDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
