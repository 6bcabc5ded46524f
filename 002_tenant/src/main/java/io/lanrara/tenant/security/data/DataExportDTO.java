/*
 * Adds to the DataTransferDTO fields the names of an entity class and a search form class, plus
 * predicates held as one string; each with-method sets a field here and returns this instance.
 */
package io.lanrara.tenant.security.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class DataExportDTO extends DataTransferDTO {

   protected String entityClassName;
   protected String searchFormClassName;
   protected String predicates;

   public DataExportDTO withEntityClassName(String entityClassName) {
      this.entityClassName = entityClassName;
      return this;
   }

   public DataExportDTO withSearchFormClassName(String searchFormClassName) {
      this.searchFormClassName = searchFormClassName;
      return this;
   }

   public DataExportDTO withPredicates(String predicates) {
      this.predicates = predicates;
      return this;
   }
}
