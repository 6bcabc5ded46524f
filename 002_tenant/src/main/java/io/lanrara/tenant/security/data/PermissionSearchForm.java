/*
 * Search form adding a name to FieldsSearchForm; because callSuper is false, Lombok's equals and
 * hashCode compare name alone.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class PermissionSearchForm extends FieldsSearchForm<PermissionSearchForm> {
    private String name;
}
