package io.lanrara.common.security.data;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A new API key for a tenant and site; roles are the API roles it is granted.
 */
@Data
@NoArgsConstructor
public class ApiKeyCreateForm implements Serializable {
    @NotBlank
    private String tenantAlias;
    private String siteAlias;
    private String name;
    private String description;
    private List<String> roles = new ArrayList<>();
}
