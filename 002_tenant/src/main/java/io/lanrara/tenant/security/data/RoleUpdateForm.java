package io.lanrara.tenant.security.data;

import io.lanrara.common.security.service.exception.SecurityServiceErrorType;
import io.lanrara.common.security.service.exception.SecurityServiceException;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Changes to a role. Its permissions are replaced by the listed ones (or by every ALL permission
 * with allPermission set).
 */
@Data
@NoArgsConstructor
public class RoleUpdateForm implements Serializable {
    private Long id;
    private String name;
    private String description;
    private boolean allPermission;
    private List<Long> permissions;

    /**
     * The id picks the role, so it is required; it is normally taken from the request path.
     */
    public void validate() throws SecurityServiceException {
        if (id == null) {
            throw new SecurityServiceException("id", SecurityServiceErrorType.ROLE_NOT_FOUND);
        }
    }
}
