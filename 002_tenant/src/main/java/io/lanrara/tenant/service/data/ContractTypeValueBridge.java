/*
 * Converts ContractType values to and from the string stored in the Hibernate Search index. The
 * value written is the constant's type code, and it is read back through EnumTypeUtil; a null
 * passes through as null in both directions.
 */
package io.lanrara.tenant.service.data;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.tenant.service.type.ContractType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ContractTypeValueBridge implements ValueBridge<ContractType, String> {
  @Override
  public String toIndexedValue(ContractType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
    return enumType == null ? null : enumType.getType();
  }

  @Override
  public ContractType fromIndexedValue(String value,  ValueBridgeFromIndexedValueContext valueBridgeFromIndexedValueContext) {
    // Looks up the stored code among the ContractType constants, using ContractType.class to pick
    // the enum type that EnumTypeUtil searches.
    return value == null ? null : EnumTypeUtil.getEnumType(ContractType.class, value);
  }
}
