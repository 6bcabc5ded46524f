/*
 * Message body for one change to a translation: what was done, and the tenant, locale, name and
 * value it concerns, built by chaining the with* methods.
 */
package io.lanrara.common.i18n.data;

import io.lanrara.common.event.EventAction;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * Change of a translation, sent as JSON on the "translate-data" topic so that other services can
 * refresh it.
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class TranslateEvent implements Serializable {
    EventAction action;
    /**
     * Tenant alias, locale code and name are the same three arguments
     * TranslateCacheHelper.removeCacheData takes, so a receiver can drop the matching cached
     * value.
     */
    String tenantAlias;
    String localeCode;
    String name;
    String value;

    public TranslateEvent withAction(EventAction action) {
        this.action = action;
        return this;
    }

    public TranslateEvent withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public TranslateEvent withLocaleCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public TranslateEvent withName(String name) {
        this.name = name;
        return this;
    }

    public TranslateEvent withValue(String value) {
        this.value = value;
        return this;
    }
}
