/*
 * A form for creating a contract that adds tenant-alias and alias requirements to the shared
 * contract checks. validate runs the parent's title, content and type checks first, then requires
 * a non-empty tenant alias and then a non-empty alias.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.tenant.service.exception.ContractErrorType;
import io.lanrara.tenant.service.exception.ContractException;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@AdminEntity(name = "ContractCreateForm")
public class ContractCreateForm extends AbstractContractForm<ContractCreateForm> implements Serializable,
    HasTenantAlias<ContractCreateForm>, HasAlias<ContractCreateForm> {


  /**
   * getTenantAlias and getAlias are not defined here. An empty tenant alias raises
   * TenantServiceException with TENANT_NOT_FOUND rather than a required-field ContractException. A
   * caller that handles only ContractException will therefore not catch that case.
   */
  @Override
  public void validate() throws Exception {
    super.validate();
    if(StringUtils.isEmpty(this.getTenantAlias())) {
      throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
    }
    if(StringUtils.isEmpty(this.getAlias())) {
      throw new ContractException("alias", ContractErrorType.REQUIRED_FIELD);
    }
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ContractCreateForm)) return false;
    final ContractCreateForm other = (ContractCreateForm) o;
    if (!other.canEqual(this)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ContractCreateForm;
  }

  @Override
  public int hashCode() {
    return 1;
  }

  @Override
  public String toString() {
    return "ContractCreateForm()";
  }
}
