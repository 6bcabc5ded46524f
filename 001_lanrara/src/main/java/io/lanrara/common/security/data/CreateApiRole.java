/*
 * Request to create an API role. Bean validation requires a non-blank role, while the description
 * may be omitted.
 */
package io.lanrara.common.security.data;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateApiRole implements Serializable {
    @NotBlank
    private String role;
    private String description;
}
