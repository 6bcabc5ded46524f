/*
 * Holds the criteria for searching admin users: login, name, phone and email strings, plus paired
 * date-time values for password change and last login. Each with-method sets one field on this
 * same instance and returns it, so calls chain and share one object.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUUID;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's builder builds through the all-args constructor, while the no-args constructor leaves
 * every field null until the with-methods or setters fill it.
 */
@Builder
@AllArgsConstructor
@Data
@NoArgsConstructor
public class AdminUserSearchForm extends FieldsSearchForm<AdminUserSearchForm> implements HasUUID<AdminUserSearchForm>, HasActive<AdminUserSearchForm>, HasTenantAlias<AdminUserSearchForm>, AuditSearchForm<AdminUserSearchForm>, HasHidden<AdminUserSearchForm> {
   private String loginName;
   private LocalDateTime lastPasswordModifiedAt;
   /**
    * Stored apart from lastPasswordModifiedAt; nothing in this class checks that the two are in
    * order or both set.
    */
   private LocalDateTime lastPasswordModifiedAtUntil;
   private String firstName;
   private String lastName;
   private String phone;
   private String emailAddress;
   private LocalDateTime lastLoggedIn;
   private LocalDateTime lastLoggedInUntil;
   /**
    * Has no with-method, so it is set only through the Lombok setter, the builder or the all-args
    * constructor.
    */
   private String userPermissions;

   public AdminUserSearchForm withLoginName(String loginName) {
      this.loginName = loginName;
      return this;
   }

   public AdminUserSearchForm withLastPasswordModifiedAt(LocalDateTime lastPasswordModifiedAt) {
      this.lastPasswordModifiedAt = lastPasswordModifiedAt;
      return this;
   }

   public AdminUserSearchForm withLastPasswordModifiedAtUntil(LocalDateTime lastPasswordModifiedAtUntil) {
      this.lastPasswordModifiedAtUntil = lastPasswordModifiedAtUntil;
      return this;
   }

   public AdminUserSearchForm withFirstName(String firstName) {
      this.firstName = firstName;
      return this;
   }

   public AdminUserSearchForm withLastName(String lastName) {
      this.lastName = lastName;
      return this;
   }

   /**
    * Writes the phone field, so the matching Lombok accessors are getPhone and setPhone despite
    * this method's name.
    */
   public AdminUserSearchForm withPhoneNumber(String phone) {
      this.phone = phone;
      return this;
   }

   public AdminUserSearchForm withEmailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
   }

   public AdminUserSearchForm withLastLoggedIn(LocalDateTime lastLoggedIn) {
      this.lastLoggedIn = lastLoggedIn;
      return this;
   }

   public AdminUserSearchForm withLastLoggedInUntil(LocalDateTime lastLoggedInUntil) {
      this.lastLoggedInUntil = lastLoggedInUntil;
      return this;
   }
}
