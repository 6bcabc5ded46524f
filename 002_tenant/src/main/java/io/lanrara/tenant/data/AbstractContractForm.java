/*
 * Holds the contract type, taxonomy and required flag that contract forms share, with fluent with*
 * setters that return the concrete subclass through the type parameter T. validate checks title,
 * content and contract type in that order and throws on the first one missing. Subclasses call it
 * first and then add their own checks.
 */
package io.lanrara.tenant.data;

import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.tenant.service.exception.ContractErrorType;
import io.lanrara.tenant.service.exception.ContractException;
import io.lanrara.tenant.service.type.ContractType;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractContractForm<T> implements Serializable, HasContents<T>, HasPriority<T>, HasAvailableDateTime<T> {
  protected ContractType contractType;

  protected String taxonomy;

  protected Boolean required;

  /**
   * The unchecked cast to T holds only when a subclass names itself as T, as ContractCreateForm
   * extends AbstractContractForm<ContractCreateForm> does. Otherwise a ClassCastException appears
   * at the caller's assignment. The same rule applies to the other two with* methods.
   */
  @SuppressWarnings("unchecked")
  public T withContractType(ContractType contractType) {
    this.contractType = contractType;
    return (T)this;
  }

  @SuppressWarnings("unchecked")
  public T withTaxonomy(String taxonomy) {
    this.taxonomy = taxonomy;
    return (T)this;
  }

  @SuppressWarnings("unchecked")
  public T withRequired(Boolean required) {
    this.required = required;
    return (T)this;
  }

  /**
   * getTitle and getContent are not defined in this class. StringUtils.isEmpty rejects null and
   * "", but a blank such as " " passes. Taxonomy and required are not checked here.
   */
  public void validate() throws Exception {
    if(StringUtils.isEmpty(getTitle())) {
      throw new ContractException("title", ContractErrorType.REQUIRED_FIELD);
    }
    if(StringUtils.isEmpty(getContent())) {
      throw new ContractException("content", ContractErrorType.REQUIRED_FIELD);
    }
    if(this.contractType == null) {
      throw new ContractException("contractType", ContractErrorType.REQUIRED_FIELD);
    }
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
}
