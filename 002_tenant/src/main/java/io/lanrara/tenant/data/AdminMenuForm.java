package io.lanrara.tenant.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Admin menu create and update form: the menu's own properties and the id of its parent menu
 * (null for a top-level menu). An update sets every property, so a null clears it.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class AdminMenuForm implements Serializable {

    String name;

    String description;

    String alias;

    String url;

    String iconCss;

    Integer priority;

    Long parentId;
}
