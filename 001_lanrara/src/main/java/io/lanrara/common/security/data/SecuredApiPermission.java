package io.lanrara.common.security.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One secured API of a service: the HTTP method and path, and the API role a caller needs.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SecuredApiPermission implements Serializable {
    private String serviceName;
    private String method;
    private String path;
    private String role;
    private String description;
}
