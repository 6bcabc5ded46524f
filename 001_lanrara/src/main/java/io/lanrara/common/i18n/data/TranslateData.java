package io.lanrara.common.i18n.data;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * A new translation: the value of a message name for a tenant and locale.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TranslateData implements Serializable {
    String tenantAlias;
    String localeCode;
    String name;
    String value;
}
