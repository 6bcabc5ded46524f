package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.web.request.data.FieldsSearchForm;

/**
 * Admin menu search criteria: name and description (partial match), alias, and parentId for the
 * menus under one menu.
 */
public class AdminMenuSearchForm extends FieldsSearchForm<AdminMenuSearchForm>
        implements HasNameDescription<AdminMenuSearchForm>, HasAlias<AdminMenuSearchForm> {
}
