/*
 * An API key as handed back to callers, with its scope, active state, granted API roles and
 * timestamps. The roles start as an empty list rather than null.
 */
package io.lanrara.common.security.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ApiKeyDTO implements Serializable {
    private Long id;
    private String apiKey;
    private String tenantAlias;
    private String siteAlias;
    private String name;
    private String description;
    private boolean active;
    private List<String> roles = new ArrayList<>();
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;
}
