/*
 * Defines the contract kinds as EnumType constants, each with an order value, a type code, a
 * display name, a description and a message key. ContractTypeValueBridge writes and reads the type
 * code in the search index.
 */
package io.lanrara.tenant.service.type;

import io.lanrara.common.enumeration.EnumType;

public class ContractType extends EnumType<ContractType> {
  public static final ContractType REGIST_MEMBER = new ContractType(1, "REGIST_MEMBER", "Regist member", "회원 가입 약관", "regist.member");
  public static final ContractType MARKETING = new ContractType(100, "MARKETING", "Marketing", "마케팅 동의", "marketing");
  public static final ContractType ETC = new ContractType(200, "ETC", "etc", "기타", "etc");

  public ContractType(int order, String type, String friendlyType, String description, String messageKey) {
    super(order, type, friendlyType, description, messageKey);
  }

  private ContractType() {
    super();
  }
}
