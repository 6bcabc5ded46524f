/*
 * Holds role search criteria: a name, role ids kept as an array, a hidden-role switch and an
 * admin-role flag.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

@AllArgsConstructor
@Data
@NoArgsConstructor
@Builder
public class RoleSearchForm extends FieldsSearchForm<RoleSearchForm> implements AuditSearchForm<RoleSearchForm>, HasHidden<RoleSearchForm> {
   private String name;
   private Long[] roleId;
   private Boolean includeHidden = false;
   private Boolean adminRole;

   public RoleSearchForm withName(String name) {
      this.name = name;
      return this;
   }

   public RoleSearchForm withRoleId(Long[] roleId) {
      this.roleId = roleId;
      return this;
   }

   public RoleSearchForm withIncludeHidden(Boolean includeHidden) {
      this.includeHidden = includeHidden;
      return this;
   }

   /**
    * Null or empty varargs leave roleId untouched; otherwise the existing array and the new ids
    * are combined through ArrayUtil.addArray.
    */
   public RoleSearchForm addRoleId(Long... roleId) {
      if (ArrayUtils.isNotEmpty(roleId)) {
         this.roleId = ArrayUtil.addArray(this.roleId, roleId);
      }

      return this;
   }

   public List<Long> getRoleIds() {
      // Returns null rather than an empty list when no ids are set, and the list is a fixed-size
      // view backed by the array.
      return ArrayUtils.isNotEmpty(this.roleId) ? Arrays.asList(this.roleId) : null;
   }

   public boolean isIncludeHidden() {
      // A null includeHidden reads as false, so callers always get a primitive.
      return BooleanUtils.toBoolean(this.includeHidden);
   }
}
