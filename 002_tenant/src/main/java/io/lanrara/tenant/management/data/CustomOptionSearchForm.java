package io.lanrara.tenant.management.data;

import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.web.request.data.FieldsSearchForm;

/**
 * Search conditions for custom options: name and description, plus paging and sorting.
 */
public class CustomOptionSearchForm extends FieldsSearchForm<CustomOptionSearchForm> implements HasNameDescription<CustomOptionSearchForm> {
}
