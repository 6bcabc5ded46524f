package io.lanrara.common.web.request.data;

/**
 * Search form with only the common paging, sort and parent settings.
 */
public class DefaultSearchForm extends FieldsSearchForm<DefaultSearchForm> {
    private static final long serialVersionUID = 1L;
}
