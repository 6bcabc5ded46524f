package io.lanrara.tenant.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

/**
 * Admin menu search criteria.
 */
public class AdminMenuSearchForm extends FieldsSearchForm<AdminMenuSearchForm> {
}
