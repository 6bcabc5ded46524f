/*
 * Search criteria for contracts: contract type, taxonomy and required flag, layered on
 * FieldsSearchForm, with with* setters that return this for chaining. equals, hashCode and
 * toString look only at these three fields. They ignore any state held by FieldsSearchForm and the
 * tenant-alias and alias values.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.tenant.service.type.ContractType;

public class ContractSearchForm extends FieldsSearchForm<ContractSearchForm>
    implements HasTenantAlias<ContractSearchForm>, HasAlias<ContractSearchForm> {
  /**
   * Each criterion defaults to null, and equals counts two nulls as a match.
   */
  protected ContractType contractType;

  protected String taxonomy;

  protected Boolean required;

  public ContractSearchForm withRequired(Boolean required) {
    this.required = required;
    return this;
  }

  public ContractSearchForm withContractType(ContractType contractType) {
    this.contractType = contractType;
    return this;
  }

  public ContractSearchForm withTaxonomy(String taxonomy) {
    this.taxonomy = taxonomy;
    return this;
  }

  public ContractType getContractType() {
    return this.contractType;
  }

  public String getTaxonomy() {
    return this.taxonomy;
  }

  public Boolean getRequired() {
    return this.required;
  }

  public void setContractType(final ContractType contractType) {
    this.contractType = contractType;
  }

  public void setTaxonomy(final String taxonomy) {
    this.taxonomy = taxonomy;
  }

  public void setRequired(final Boolean required) {
    this.required = required;
  }

  /**
   * canEqual is called on the other object, so a subclass that narrows canEqual never equals a
   * plain ContractSearchForm, and the relation stays symmetric. Fields are compared in the order
   * required, contractType, taxonomy, and null matches only null.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof ContractSearchForm)) return false;
    final ContractSearchForm other = (ContractSearchForm) o;
    if (!other.canEqual(this)) return false;
    final Object this$required = this.getRequired();
    final Object other$required = other.getRequired();
    if (this$required == null ? other$required != null : !this$required.equals(other$required)) return false;
    final Object this$contractType = this.getContractType();
    final Object other$contractType = other.getContractType();
    if (this$contractType == null ? other$contractType != null : !this$contractType.equals(other$contractType))
      return false;
    final Object this$taxonomy = this.getTaxonomy();
    final Object other$taxonomy = other.getTaxonomy();
    if (this$taxonomy == null ? other$taxonomy != null : !this$taxonomy.equals(other$taxonomy)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ContractSearchForm;
  }

  /**
   * Folds each field's hash into result with multiplier 59, using 43 for a null field. With all
   * three fields null: 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 = 357642. The fields
   * match those used in equals, so equal forms hash alike.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $required = this.getRequired();
    result = result * PRIME + ($required == null ? 43 : $required.hashCode());
    final Object $contractType = this.getContractType();
    result = result * PRIME + ($contractType == null ? 43 : $contractType.hashCode());
    final Object $taxonomy = this.getTaxonomy();
    result = result * PRIME + ($taxonomy == null ? 43 : $taxonomy.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ContractSearchForm(contractType=" + this.getContractType() + ", taxonomy=" + this.getTaxonomy() + ", required=" + this.getRequired() + ")";
  }
}
