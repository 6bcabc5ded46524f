/*
 * A role as handed to callers, including who created and last changed it and when.
 */
package io.lanrara.common.security.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role with its permissions and the number of users holding it.
 */
@Data
@NoArgsConstructor
public class RoleDTO implements Serializable {
    private Long id;
    private String name;
    private String description;
    private String createdBy;
    private LocalDateTime createdAt;
    private String updatedBy;
    private LocalDateTime updatedAt;
    /**
     * Zero until it is filled in.
     */
    private int mappedUserCount;
    private List<PermissionDTO> permissions = new ArrayList<>();
    /**
     * False unless it is set.
     */
    private boolean adminRole;
}
