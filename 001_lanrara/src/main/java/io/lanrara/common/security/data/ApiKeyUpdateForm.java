package io.lanrara.common.security.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Changes to an API key; null fields are left as they are.
 */
@Data
@NoArgsConstructor
public class ApiKeyUpdateForm implements Serializable {
    private String name;
    private String description;
    private Boolean active;
    private List<String> roles;
}
