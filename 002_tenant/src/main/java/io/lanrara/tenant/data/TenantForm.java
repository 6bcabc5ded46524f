/*
 * Holds a tenant's alias, name, description, default flag and admin URLs, with bean validation
 * limits on the alias and name.
 */
package io.lanrara.tenant.data;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Tenant create and update form. The alias cannot change on update.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TenantForm implements Serializable {
    /**
     * NotNull catches a missing alias, as Size and Pattern pass on null; the pattern allows
     * letters, digits and - . _ + /, and 3 to 20 characters.
     */
    @NotNull
    @Size(min = 3, max = 20)
    @Pattern(regexp = "^[-a-zA-Z0-9._+/]*$")
    String alias;

    /**
     * Size passes on null, so NotNull is what makes the name required; 3 to 50 characters.
     */
    @NotNull
    @Size(min = 3, max = 50)
    String name;

    String description;

    Boolean defaultTenant;

    List<String> adminUrls;
}
