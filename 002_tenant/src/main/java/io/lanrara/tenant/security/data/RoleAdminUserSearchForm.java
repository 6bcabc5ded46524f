package io.lanrara.tenant.security.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Lists the admin users holding the role roleId, page by page.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class RoleAdminUserSearchForm extends FieldsSearchForm<RoleAdminUserSearchForm> {
    private Long roleId;
}
