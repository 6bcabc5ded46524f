package io.lanrara.tenant.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Ids of the contracts to delete.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ContractDeleteForm implements Serializable {
    List<Long> ids = new ArrayList<>();

    /**
     * The given list itself is stored, not a copy.
     */
    public ContractDeleteForm withIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }
}
