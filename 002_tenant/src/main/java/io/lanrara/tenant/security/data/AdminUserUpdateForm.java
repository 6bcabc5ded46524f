package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

/**
 * Changes to an admin user. Empty fields leave the user's value as it is, except hidden, which is
 * always applied.
 */
@Data
@NoArgsConstructor
public class AdminUserUpdateForm implements Serializable {
    private String id;
    private String password;
    private String emailAddress;
    private String phoneNumber;
    private Boolean active;
    private AttachAsset profile;
    /**
     * Keyed by attribute name; each value carries its own name, which is the one applied.
     */
    private Map<String, AttributeDTO> attributes;
    private boolean hidden;

    /**
     * The id is required; it is normally taken from the request path.
     */
    public void validate() throws UserServiceException {
        if (StringUtils.isEmpty(id)) {
            throw new UserServiceException("id", UserServiceErrorType.USER_NOT_FOUND);
        }
    }
}
