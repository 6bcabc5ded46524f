package io.lanrara.common.security.auth.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The authenticated user as a user source reports it. roles holds role and permission names, which
 * become the authorities of the user's requests.
 */
@Data
@NoArgsConstructor
public class AuthenticationResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String siteType;
    private String loginName;
    private List<String> roles = new ArrayList<>();
    /**
     * The encoded password. It is kept for the authentication cache and never written to JSON.
     */
    @JsonIgnore
    private String password;
    private String tenantAlias;
    private String userId;
    private boolean enabled;
    private boolean hidden;
    private String profile;
}
