package io.lanrara.common.i18n.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Translations of one tenant. The locale code matches exactly; name and value match a part of the
 * stored text.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TranslateSearchForm extends FieldsSearchForm<TranslateSearchForm> {
    String tenantAlias;
    String localeCode;
    String name;
    String value;
}
