package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What an API key may call: its API roles and the secured APIs that require one of them.
 */
@Data
@NoArgsConstructor
public class ApiKeyPermission implements Serializable {
    private String apiKey;
    private String tenantAlias;
    private String siteAlias;
    private List<String> roles = new ArrayList<>();
    private List<SecuredApiPermission> permissions = new ArrayList<>();
}
