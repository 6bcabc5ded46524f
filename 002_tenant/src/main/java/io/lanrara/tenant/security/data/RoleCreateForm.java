package io.lanrara.tenant.security.data;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * New role. With allPermission set the role gets every ALL permission and the listed ids are
 * ignored.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RoleCreateForm implements Serializable {
    @NotBlank
    private String name;
    private String description;
    private boolean allPermission;
    private List<Long> permissions;
}
