/*
 * Request body for getting a new token pair; bean validation rejects the request when either token
 * is null or blank.
 */
package io.lanrara.common.security.auth.data;

import jakarta.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenRefreshRequest {
    @NotBlank
    private String accessToken;
    @NotBlank
    private String refreshToken;
}
