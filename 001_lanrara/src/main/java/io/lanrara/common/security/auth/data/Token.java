package io.lanrara.common.security.auth.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Issued on sign-in and refresh. The access token is sent as "Authorization: Bearer accessToken";
 * the refresh token only serves to get a new pair.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Token implements Serializable {
    private String tokenType;
    private String accessToken;
    private String refreshToken;
    /**
     * Seconds the access token stays valid.
     */
    private long expiresIn;
}
