/*
 * Holds only the content and the availableAt to availableUntil period; its all-args constructor
 * takes them in that order.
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
 * Content and availability period of a new contract version.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ContractVersionForm implements Serializable {
    String content;

    LocalDateTime availableAt;

    LocalDateTime availableUntil;
}
