package io.lanrara.common.security.auth.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Entry of the "GLOBAL_AUTHENTICATE" cache, keyed by "siteType|loginName": the user as last
 * authenticated, with the encoded password to check the next sign-in against.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserDetailsCacheItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private AuthenticationResponse response;
}
