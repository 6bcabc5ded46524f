package io.lanrara.tenant.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Form for updating a contract, found by its id.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ContractUpdateForm extends AbstractContractForm<ContractUpdateForm> implements Serializable {
    Long id;
}
