/*
 * Carries one version of a contract: its version label, name, content, the period it is available
 * in and its timestamps. The with* methods set one field on this same instance and return it, so a
 * version can be filled in one chained expression.
 */
package io.lanrara.tenant.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Contract version data with chaining with* methods.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ContractVersionDTO implements Serializable {
    String version;

    String name;

    String content;

    /**
     * Start and end of the availability period; no relation between the two is checked here.
     */
    LocalDateTime availableAt;

    LocalDateTime availableUntil;

    LocalDateTime createdAt;

    LocalDateTime updatedAt;

    /**
     * Mutates this instance rather than returning a new one.
     */
    public ContractVersionDTO withVersion(String version) {
        this.version = version;
        return this;
    }

    public ContractVersionDTO withName(String name) {
        this.name = name;
        return this;
    }

    public ContractVersionDTO withContent(String content) {
        this.content = content;
        return this;
    }

    public ContractVersionDTO withAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return this;
    }

    public ContractVersionDTO withAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return this;
    }

    public ContractVersionDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public ContractVersionDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
}
