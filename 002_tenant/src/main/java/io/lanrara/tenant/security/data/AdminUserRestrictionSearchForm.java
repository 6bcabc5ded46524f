package io.lanrara.tenant.security.data;

import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Searches the restrictions of one admin user, optionally by value.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class AdminUserRestrictionSearchForm extends FieldsSearchForm<AdminUserRestrictionSearchForm> {
    private String adminUserId;
    private String value;
}
