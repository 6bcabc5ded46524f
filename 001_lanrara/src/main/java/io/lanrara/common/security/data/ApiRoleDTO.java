package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An API role with the secured APIs that require it.
 */
@Data
@NoArgsConstructor
public class ApiRoleDTO implements Serializable {
    private Long id;
    private String role;
    private String description;
    private List<SecuredApiPermission> permissions = new ArrayList<>();
}
