package io.lanrara.common.search.bridge;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.SiteAuthProviderType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a SiteAuthProviderType as its type string and reads it back by that string; null stays
 * null in both directions.
 */
public class SiteAuthProviderTypeValueBridge implements ValueBridge<SiteAuthProviderType, String> {
    @Override
    public String toIndexedValue(SiteAuthProviderType enumType, ValueBridgeToIndexedValueContext context) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public SiteAuthProviderType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(SiteAuthProviderType.class, value);
    }
}
