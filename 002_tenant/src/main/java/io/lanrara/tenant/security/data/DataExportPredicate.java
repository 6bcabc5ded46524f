/*
 * Collects export conditions in a list and renders them as text, one condition per line.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.util.EntityFieldHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DataExportPredicate implements Serializable {
   private List<DataExportCondition> conditions = new ArrayList<>();

   public DataExportPredicate withConditions(List<DataExportCondition> conditions) {
      // Keeps the given list itself, so later addCondition calls change the caller's list.
      this.conditions = conditions;
      return this;
   }

   public DataExportPredicate addCondition(DataExportCondition condition) {
      this.conditions.add(condition);
      return this;
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      int loop = 0;
      for (DataExportCondition condition : conditions) {
         if (loop++ > 0) {
            sb.append("\n");
         }
         // Each line is name, space, the type's constant name, then the value with no space; an
         // empty list gives an empty string.
         sb.append(condition.getName()).append(" ").append(condition.getConditionType().name())
            .append(EntityFieldHelper.getStringValue(condition.getValue()));
      }

      return sb.toString();
   }
}
