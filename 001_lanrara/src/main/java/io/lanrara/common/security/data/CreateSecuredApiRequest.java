package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The secured APIs of one service. Registering it replaces what was registered for that service.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateSecuredApiRequest implements Serializable {
    private String serviceName;
    private List<SecuredApiPermission> permissions = new ArrayList<>();
}
