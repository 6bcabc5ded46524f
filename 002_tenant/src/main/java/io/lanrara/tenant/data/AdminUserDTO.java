/*
 * Holds one administrator account's identity, audit, contact, security and role data as a mutable,
 * serializable object. It can be filled three ways: the no-arg constructor plus setters, the
 * all-args constructor, or the nested builder obtained from builder(). The no-arg constructor and
 * the builder (for collections it was not given) start roleIds, ipRestrictions, restrictions and
 * attributes as fresh empty lists and map, so the add methods can append at once. The all-args
 * constructor and the with and set methods store whatever reference they receive, including null.
 * equals, hashCode and toString read all nineteen fields through their getters.
 */
package io.lanrara.tenant.data;

import static java.util.Objects.isNull;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.embedded.Name;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * Administration user payload.
 */
public class AdminUserDTO implements Serializable {

  private String id;
  private String loginName;
  /**
   * Boxed so that "not given" (null) can be told apart from false; isActive() reads null as
   * active, while getActive() returns the raw value.
   */
  private Boolean active;
  private String createdBy;
  private LocalDateTime createdAt;
  private String updatedBy;
  private LocalDateTime updatedAt;
  private String tenantAlias;
  private Name name;
  private String emailAddress;
  private String phoneNumber;
  /**
   * Null here means unknown; hasMfaSecret() reads it as false, while getHasMfaSecret() returns it
   * unchanged.
   */
  private Boolean hasMfaSecret;
  private LocalDateTime lastLoggedIn;
  /**
   * The four collection fields below hold whatever reference they were given, so their elements
   * are shared with the caller; the add methods need them to be non-null and modifiable.
   */
  private List<Long> roleIds;
  private List<String> ipRestrictions;
  private List<AdminUserRestrictionDTO> restrictions;
  private Map<String, String> attributes;
  private LocalDateTime lastPasswordModifiedAt;
  private AttachAsset profile;

  /**
   * Null-safe reads of the embedded Name: both return null when no name is set, rather than
   * throwing.
   */
  public String getFirstName() {
    return isNull(name) ? null : name.getFirstName();
  }

  public String getFullName() {
    return isNull(name) ? null : name.getFullName();
  }

  /**
   * The only accessor placed apart from the others; equals, hashCode and toString reach the
   * profile through it.
   */
  public AttachAsset getProfile() {
    return profile;
  }

  /**
   * Returns null when no profile asset is attached; otherwise it returns whatever URL the asset
   * reports.
   */
  public String getProfileUrl() {
    return isNull(profile) ? null : profile.getAssetUrl();
  }

  /**
   * Stores the caller's list itself, so later addRoleId calls change that same list, and an
   * unmodifiable list makes them fail.
   */
  public AdminUserDTO withRoleIds(List<Long> roleIds) {
    this.roleIds = roleIds;
    return this;
  }

  /**
   * Appends each id not already present, checking against the list as it grows, so repeats inside
   * one call are dropped too. Example: with [1, 2], addRoleId(2, 3, 3) gives [1, 2, 3]. A null or
   * empty array does nothing, but a null roleIds field throws NullPointerException on contains.
   * Each id costs a linear scan of the list.
   */
  public AdminUserDTO addRoleId(Long... roleIds) {
    if (ArrayUtils.isNotEmpty(roleIds)) {
      for (Long roleId : roleIds) {
        if (!this.roleIds.contains(roleId)) {
          this.roleIds.add(roleId);
        }
      }
    }
    return this;
  }

  public AdminUserDTO withIpRestrictions(List<String> ipRestrictions) {
    this.ipRestrictions = ipRestrictions;
    return this;
  }

  /**
   * Works like addRoleId: skips addresses already listed, compares strings exactly, and needs a
   * non-null, modifiable ipRestrictions list.
   */
  public AdminUserDTO addIpRestriction(String... ipRestrictions) {
    if (ArrayUtils.isNotEmpty(ipRestrictions)) {
      for (String ipRestriction : ipRestrictions) {
        if (!this.ipRestrictions.contains(ipRestriction)) {
          this.ipRestrictions.add(ipRestriction);
        }
      }
    }
    return this;
  }

  public AdminUserDTO withRestrictions(List<AdminUserRestrictionDTO> restrictions) {
    this.restrictions = restrictions;
    return this;
  }

  /**
   * Unlike the other two add methods this one does not skip duplicates: every element is appended
   * in argument order, so adding the same restriction twice stores it twice.
   */
  public AdminUserDTO addRestriction(AdminUserRestrictionDTO... dtos) {
    if (ArrayUtils.isNotEmpty(dtos)) {
      this.restrictions.addAll(Arrays.asList(dtos));
    }
    return this;
  }

  /**
   * Keeps the caller's map reference; addAttribute then writes into that same map.
   */
  public AdminUserDTO withAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
    return this;
  }

  public AdminUserDTO withLastLoggedIn(LocalDateTime lastLoggedIn) {
    this.lastLoggedIn = lastLoggedIn;
    return this;
  }

  /**
   * Uses put, so a repeated key replaces its earlier value instead of being kept twice; a null
   * attributes map throws NullPointerException.
   */
  public AdminUserDTO addAttribute(String key, String value) {
    this.attributes.put(key, value);
    return this;
  }

  /**
   * A null flag counts as active, so an object built without setting active reports true here.
   * equals still compares the raw Boolean, so null and TRUE objects are unequal although both
   * report active.
   */
  public boolean isActive() {
    return isNull(this.active) ? true : this.active;
  }

  public AdminUserDTO withHasMfaSecret(Boolean hasMfaSecret) {
    this.hasMfaSecret = hasMfaSecret;
    return this;
  }

  /**
   * BooleanUtils.toBoolean maps null and FALSE to false, so only an explicit TRUE reports that a
   * secret exists.
   */
  public boolean hasMfaSecret() {
    return BooleanUtils.toBoolean(this.hasMfaSecret);
  }

  /**
   * Each default factory returns a new, empty, modifiable collection on every call, so separately
   * built objects never share default collections.
   */
  private static List<Long> defaultRoleIds() {
    return new ArrayList<>();
  }

  private static List<String> defaultIpRestrictions() {
    return new ArrayList<>();
  }

  private static List<AdminUserRestrictionDTO> defaultRestrictions() {
    return new ArrayList<>();
  }

  private static Map<String, String> defaultAttributes() {
    return new HashMap<>();
  }

  /**
   * The builder's constructor is package-private, so code outside this package gets a builder only
   * through here.
   */
  public static AdminUserDTOBuilder builder() {
    return new AdminUserDTOBuilder();
  }

  public String getId() {
    return this.id;
  }

  public String getLoginName() {
    return this.loginName;
  }

  public Boolean getActive() {
    return this.active;
  }

  public String getCreatedBy() {
    return this.createdBy;
  }

  public LocalDateTime getCreatedAt() {
    return this.createdAt;
  }

  public String getUpdatedBy() {
    return this.updatedBy;
  }

  public LocalDateTime getUpdatedAt() {
    return this.updatedAt;
  }

  public String getTenantAlias() {
    return this.tenantAlias;
  }

  public Name getName() {
    return this.name;
  }

  public String getEmailAddress() {
    return this.emailAddress;
  }

  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  public Boolean getHasMfaSecret() {
    return this.hasMfaSecret;
  }

  public LocalDateTime getLastLoggedIn() {
    return this.lastLoggedIn;
  }

  /**
   * Returns the live list, not a copy: changes made through it change this object and its
   * hashCode.
   */
  public List<Long> getRoleIds() {
    return this.roleIds;
  }

  public List<String> getIpRestrictions() {
    return this.ipRestrictions;
  }

  public List<AdminUserRestrictionDTO> getRestrictions() {
    return this.restrictions;
  }

  public Map<String, String> getAttributes() {
    return this.attributes;
  }

  public LocalDateTime getLastPasswordModifiedAt() {
    return this.lastPasswordModifiedAt;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setLoginName(final String loginName) {
    this.loginName = loginName;
  }

  public void setActive(final Boolean active) {
    this.active = active;
  }

  public void setCreatedBy(final String createdBy) {
    this.createdBy = createdBy;
  }

  public void setCreatedAt(final LocalDateTime createdAt) {
    this.createdAt = createdAt;
  }

  public void setUpdatedBy(final String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public void setUpdatedAt(final LocalDateTime updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setTenantAlias(final String tenantAlias) {
    this.tenantAlias = tenantAlias;
  }

  public void setName(final Name name) {
    this.name = name;
  }

  public void setEmailAddress(final String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public void setPhoneNumber(final String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setHasMfaSecret(final Boolean hasMfaSecret) {
    this.hasMfaSecret = hasMfaSecret;
  }

  public void setLastLoggedIn(final LocalDateTime lastLoggedIn) {
    this.lastLoggedIn = lastLoggedIn;
  }

  public void setRoleIds(final List<Long> roleIds) {
    this.roleIds = roleIds;
  }

  public void setIpRestrictions(final List<String> ipRestrictions) {
    this.ipRestrictions = ipRestrictions;
  }

  public void setRestrictions(final List<AdminUserRestrictionDTO> restrictions) {
    this.restrictions = restrictions;
  }

  public void setAttributes(final Map<String, String> attributes) {
    this.attributes = attributes;
  }

  public void setLastPasswordModifiedAt(final LocalDateTime lastPasswordModifiedAt) {
    this.lastPasswordModifiedAt = lastPasswordModifiedAt;
  }

  public void setProfile(final AttachAsset profile) {
    this.profile = profile;
  }

  /**
   * Compares all nineteen fields with null-aware equals and returns false at the first mismatch.
   * The canEqual check lets a subclass that overrides canEqual refuse equality with a plain
   * instance, which keeps the result the same whichever side calls it.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof AdminUserDTO)) return false;
    final AdminUserDTO other = (AdminUserDTO) o;
    if (!other.canEqual(this)) return false;
    final Object this$active = this.getActive();
    final Object other$active = other.getActive();
    // Two nulls match, a null and a non-null never do, and otherwise the value's own equals
    // decides; every field below follows this same pattern.
    if (this$active == null ? other$active != null : !this$active.equals(other$active)) return false;
    final Object this$hasMfaSecret = this.getHasMfaSecret();
    final Object other$hasMfaSecret = other.getHasMfaSecret();
    if (this$hasMfaSecret == null ? other$hasMfaSecret != null : !this$hasMfaSecret.equals(other$hasMfaSecret)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$loginName = this.getLoginName();
    final Object other$loginName = other.getLoginName();
    if (this$loginName == null ? other$loginName != null : !this$loginName.equals(other$loginName)) return false;
    final Object this$createdBy = this.getCreatedBy();
    final Object other$createdBy = other.getCreatedBy();
    if (this$createdBy == null ? other$createdBy != null : !this$createdBy.equals(other$createdBy)) return false;
    final Object this$createdAt = this.getCreatedAt();
    final Object other$createdAt = other.getCreatedAt();
    if (this$createdAt == null ? other$createdAt != null : !this$createdAt.equals(other$createdAt)) return false;
    final Object this$updatedBy = this.getUpdatedBy();
    final Object other$updatedBy = other.getUpdatedBy();
    if (this$updatedBy == null ? other$updatedBy != null : !this$updatedBy.equals(other$updatedBy)) return false;
    final Object this$updatedAt = this.getUpdatedAt();
    final Object other$updatedAt = other.getUpdatedAt();
    if (this$updatedAt == null ? other$updatedAt != null : !this$updatedAt.equals(other$updatedAt)) return false;
    final Object this$tenantAlias = this.getTenantAlias();
    final Object other$tenantAlias = other.getTenantAlias();
    if (this$tenantAlias == null ? other$tenantAlias != null : !this$tenantAlias.equals(other$tenantAlias)) return false;
    final Object this$name = this.getName();
    final Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final Object this$emailAddress = this.getEmailAddress();
    final Object other$emailAddress = other.getEmailAddress();
    if (this$emailAddress == null ? other$emailAddress != null : !this$emailAddress.equals(other$emailAddress)) return false;
    final Object this$phoneNumber = this.getPhoneNumber();
    final Object other$phoneNumber = other.getPhoneNumber();
    if (this$phoneNumber == null ? other$phoneNumber != null : !this$phoneNumber.equals(other$phoneNumber)) return false;
    final Object this$lastLoggedIn = this.getLastLoggedIn();
    final Object other$lastLoggedIn = other.getLastLoggedIn();
    if (this$lastLoggedIn == null ? other$lastLoggedIn != null : !this$lastLoggedIn.equals(other$lastLoggedIn)) return false;
    // Lists compare by element order and map by entries, so the same roles in a different order
    // make the objects unequal.
    final Object this$roleIds = this.getRoleIds();
    final Object other$roleIds = other.getRoleIds();
    if (this$roleIds == null ? other$roleIds != null : !this$roleIds.equals(other$roleIds)) return false;
    final Object this$ipRestrictions = this.getIpRestrictions();
    final Object other$ipRestrictions = other.getIpRestrictions();
    if (this$ipRestrictions == null ? other$ipRestrictions != null : !this$ipRestrictions.equals(other$ipRestrictions)) return false;
    final Object this$restrictions = this.getRestrictions();
    final Object other$restrictions = other.getRestrictions();
    if (this$restrictions == null ? other$restrictions != null : !this$restrictions.equals(other$restrictions)) return false;
    final Object this$attributes = this.getAttributes();
    final Object other$attributes = other.getAttributes();
    if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes)) return false;
    final Object this$lastPasswordModifiedAt = this.getLastPasswordModifiedAt();
    final Object other$lastPasswordModifiedAt = other.getLastPasswordModifiedAt();
    if (this$lastPasswordModifiedAt == null ? other$lastPasswordModifiedAt != null : !this$lastPasswordModifiedAt.equals(other$lastPasswordModifiedAt)) return false;
    final Object this$profile = this.getProfile();
    final Object other$profile = other.getProfile();
    if (this$profile == null ? other$profile != null : !this$profile.equals(other$profile)) return false;
    return true;
  }

  /**
   * Part of the equals contract above: a subclass that adds state should override this so that it
   * accepts only its own type.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof AdminUserDTO;
  }

  /**
   * Folds each field's hash into a running total that is multiplied by 59 at each step, using 43
   * for a null field. Example: a null active gives 1 * 59 + 43 = 102, and a null hasMfaSecret then
   * gives 102 * 59 + 43 = 6061. Because the collections are included, changing them changes the
   * hash, so an instance whose collections are changed while it sits in a hash-based set or map
   * can no longer be found there.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $active = this.getActive();
    result = result * PRIME + ($active == null ? 43 : $active.hashCode());
    final Object $hasMfaSecret = this.getHasMfaSecret();
    result = result * PRIME + ($hasMfaSecret == null ? 43 : $hasMfaSecret.hashCode());
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $loginName = this.getLoginName();
    result = result * PRIME + ($loginName == null ? 43 : $loginName.hashCode());
    final Object $createdBy = this.getCreatedBy();
    result = result * PRIME + ($createdBy == null ? 43 : $createdBy.hashCode());
    final Object $createdAt = this.getCreatedAt();
    result = result * PRIME + ($createdAt == null ? 43 : $createdAt.hashCode());
    final Object $updatedBy = this.getUpdatedBy();
    result = result * PRIME + ($updatedBy == null ? 43 : $updatedBy.hashCode());
    final Object $updatedAt = this.getUpdatedAt();
    result = result * PRIME + ($updatedAt == null ? 43 : $updatedAt.hashCode());
    final Object $tenantAlias = this.getTenantAlias();
    result = result * PRIME + ($tenantAlias == null ? 43 : $tenantAlias.hashCode());
    final Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final Object $emailAddress = this.getEmailAddress();
    result = result * PRIME + ($emailAddress == null ? 43 : $emailAddress.hashCode());
    final Object $phoneNumber = this.getPhoneNumber();
    result = result * PRIME + ($phoneNumber == null ? 43 : $phoneNumber.hashCode());
    final Object $lastLoggedIn = this.getLastLoggedIn();
    result = result * PRIME + ($lastLoggedIn == null ? 43 : $lastLoggedIn.hashCode());
    final Object $roleIds = this.getRoleIds();
    result = result * PRIME + ($roleIds == null ? 43 : $roleIds.hashCode());
    final Object $ipRestrictions = this.getIpRestrictions();
    result = result * PRIME + ($ipRestrictions == null ? 43 : $ipRestrictions.hashCode());
    final Object $restrictions = this.getRestrictions();
    result = result * PRIME + ($restrictions == null ? 43 : $restrictions.hashCode());
    final Object $attributes = this.getAttributes();
    result = result * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
    final Object $lastPasswordModifiedAt = this.getLastPasswordModifiedAt();
    result = result * PRIME + ($lastPasswordModifiedAt == null ? 43 : $lastPasswordModifiedAt.hashCode());
    final Object $profile = this.getProfile();
    result = result * PRIME + ($profile == null ? 43 : $profile.hashCode());
    return result;
  }

  /**
   * Includes every field, including email address and phone number, in the returned text.
   */
  @Override
  public String toString() {
    return "AdminUserDTO(id=" + this.getId() + ", loginName=" + this.getLoginName() + ", active=" + this.getActive() + ", createdBy=" + this.getCreatedBy() + ", createdAt=" + this.getCreatedAt() + ", updatedBy=" + this.getUpdatedBy() + ", updatedAt=" + this.getUpdatedAt() + ", tenantAlias=" + this.getTenantAlias() + ", name=" + this.getName() + ", emailAddress=" + this.getEmailAddress() + ", phoneNumber=" + this.getPhoneNumber() + ", hasMfaSecret=" + this.getHasMfaSecret() + ", lastLoggedIn=" + this.getLastLoggedIn() + ", roleIds=" + this.getRoleIds() + ", ipRestrictions=" + this.getIpRestrictions() + ", restrictions=" + this.getRestrictions() + ", attributes=" + this.getAttributes() + ", lastPasswordModifiedAt=" + this.getLastPasswordModifiedAt() + ", profile=" + this.getProfile() + ")";
  }

  /**
   * Starts the four collections as empty, modifiable instances so the add methods work without any
   * further setup.
   */
  public AdminUserDTO() {
    this.roleIds = defaultRoleIds();
    this.ipRestrictions = defaultIpRestrictions();
    this.restrictions = defaultRestrictions();
    this.attributes = defaultAttributes();
  }

  /**
   * Applies no defaults: a null collection argument leaves that field null, and later add calls on
   * it will throw.
   */
  public AdminUserDTO(final String id, final String loginName, final Boolean active, final String createdBy, final LocalDateTime createdAt, final String updatedBy, final LocalDateTime updatedAt, final String tenantAlias, final Name name, final String emailAddress, final String phoneNumber, final Boolean hasMfaSecret, final LocalDateTime lastLoggedIn, final List<Long> roleIds, final List<String> ipRestrictions, final List<AdminUserRestrictionDTO> restrictions, final Map<String, String> attributes, final LocalDateTime lastPasswordModifiedAt, final AttachAsset profile) {
    this.id = id;
    this.loginName = loginName;
    this.active = active;
    this.createdBy = createdBy;
    this.createdAt = createdAt;
    this.updatedBy = updatedBy;
    this.updatedAt = updatedAt;
    this.tenantAlias = tenantAlias;
    this.name = name;
    this.emailAddress = emailAddress;
    this.phoneNumber = phoneNumber;
    this.hasMfaSecret = hasMfaSecret;
    this.lastLoggedIn = lastLoggedIn;
    this.roleIds = roleIds;
    this.ipRestrictions = ipRestrictions;
    this.restrictions = restrictions;
    this.attributes = attributes;
    this.lastPasswordModifiedAt = lastPasswordModifiedAt;
    this.profile = profile;
  }

  /**
   * Collects values and creates the object only in build(). The four collection fields each have a
   * "set" flag next to the value, so that a collection never passed in gets an empty default,
   * while one passed in explicitly, even null, is kept as given.
   */
  public static class AdminUserDTOBuilder {
    private String id;
    private String loginName;
    private Boolean active;
    private String createdBy;
    private LocalDateTime createdAt;
    private String updatedBy;
    private LocalDateTime updatedAt;
    private String tenantAlias;
    private Name name;
    private String emailAddress;
    private String phoneNumber;
    private Boolean hasMfaSecret;
    private LocalDateTime lastLoggedIn;
    /**
     * Records whether roleIds(...) was called at all; the value field alone cannot show this,
     * because null is also a valid explicit value. The three other collection flags below work the
     * same way.
     */
    private boolean roleIdsSet;
    private List<Long> roleIdsValue;
    private boolean ipRestrictionsSet;
    private List<String> ipRestrictionsValue;
    private boolean restrictionsSet;
    private List<AdminUserRestrictionDTO> restrictionsValue;
    private boolean attributesSet;
    private Map<String, String> attributesValue;
    private LocalDateTime lastPasswordModifiedAt;
    private AttachAsset profile;

    AdminUserDTOBuilder() {
    }

    public AdminUserDTOBuilder id(final String id) {
      this.id = id;
      return this;
    }

    public AdminUserDTOBuilder loginName(final String loginName) {
      this.loginName = loginName;
      return this;
    }

    public AdminUserDTOBuilder active(final Boolean active) {
      this.active = active;
      return this;
    }

    public AdminUserDTOBuilder createdBy(final String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public AdminUserDTOBuilder createdAt(final LocalDateTime createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    public AdminUserDTOBuilder updatedBy(final String updatedBy) {
      this.updatedBy = updatedBy;
      return this;
    }

    public AdminUserDTOBuilder updatedAt(final LocalDateTime updatedAt) {
      this.updatedAt = updatedAt;
      return this;
    }

    public AdminUserDTOBuilder tenantAlias(final String tenantAlias) {
      this.tenantAlias = tenantAlias;
      return this;
    }

    public AdminUserDTOBuilder name(final Name name) {
      this.name = name;
      return this;
    }

    public AdminUserDTOBuilder emailAddress(final String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
    }

    public AdminUserDTOBuilder phoneNumber(final String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public AdminUserDTOBuilder hasMfaSecret(final Boolean hasMfaSecret) {
      this.hasMfaSecret = hasMfaSecret;
      return this;
    }

    public AdminUserDTOBuilder lastLoggedIn(final LocalDateTime lastLoggedIn) {
      this.lastLoggedIn = lastLoggedIn;
      return this;
    }

    /**
     * Passing null here still sets the flag, so build() gives a null roleIds rather than an empty
     * list.
     */
    public AdminUserDTOBuilder roleIds(final List<Long> roleIds) {
      this.roleIdsValue = roleIds;
      this.roleIdsSet = true;
      return this;
    }

    public AdminUserDTOBuilder ipRestrictions(final List<String> ipRestrictions) {
      this.ipRestrictionsValue = ipRestrictions;
      this.ipRestrictionsSet = true;
      return this;
    }

    public AdminUserDTOBuilder restrictions(final List<AdminUserRestrictionDTO> restrictions) {
      this.restrictionsValue = restrictions;
      this.restrictionsSet = true;
      return this;
    }

    public AdminUserDTOBuilder attributes(final Map<String, String> attributes) {
      this.attributesValue = attributes;
      this.attributesSet = true;
      return this;
    }

    public AdminUserDTOBuilder lastPasswordModifiedAt(final LocalDateTime lastPasswordModifiedAt) {
      this.lastPasswordModifiedAt = lastPasswordModifiedAt;
      return this;
    }

    public AdminUserDTOBuilder profile(final AttachAsset profile) {
      this.profile = profile;
      return this;
    }

    /**
     * Can be called more than once. Collections that were never set get new empty instances on
     * every call, while explicitly given ones are the same reference in every object built.
     * Example: with only id("a") set, two build() calls give objects with separate empty roleIds
     * lists.
     */
    public AdminUserDTO build() {
      java.util.List<Long> roleIds$value = this.roleIdsValue;
      if (!this.roleIdsSet) {
        roleIds$value = AdminUserDTO.defaultRoleIds();
      }
      java.util.List<String> ipRestrictions$value = this.ipRestrictionsValue;
      if (!this.ipRestrictionsSet) {
        ipRestrictions$value = AdminUserDTO.defaultIpRestrictions();
      }
      java.util.List<AdminUserRestrictionDTO> restrictions$value = this.restrictionsValue;
      if (!this.restrictionsSet) {
        restrictions$value = AdminUserDTO.defaultRestrictions();
      }
      java.util.Map<String, String> attributes$value = this.attributesValue;
      if (!this.attributesSet) {
        attributes$value = AdminUserDTO.defaultAttributes();
      }
      // Argument order must match the all-args constructor's parameter order, because several
      // neighbouring parameters share a type and a swap would still compile.
      return new AdminUserDTO(id, loginName, active, createdBy, createdAt, updatedBy, updatedAt, tenantAlias, name, emailAddress, phoneNumber, hasMfaSecret, lastLoggedIn, roleIds$value, ipRestrictions$value, restrictions$value, attributes$value, lastPasswordModifiedAt, profile);
    }

    @Override
    public String toString() {
      // Prints the raw collection values, so a collection never set shows as null here even though
      // build() would supply an empty default.
      return "AdminUserDTO.AdminUserDTOBuilder(id=" + this.id + ", loginName=" + this.loginName + ", active=" + this.active + ", createdBy=" + this.createdBy + ", createdAt=" + this.createdAt + ", updatedBy=" + this.updatedBy + ", updatedAt=" + this.updatedAt + ", tenantAlias=" + this.tenantAlias + ", name=" + this.name + ", emailAddress=" + this.emailAddress + ", phoneNumber=" + this.phoneNumber + ", hasMfaSecret=" + this.hasMfaSecret + ", lastLoggedIn=" + this.lastLoggedIn + ", roleIds$value=" + this.roleIdsValue + ", ipRestrictions$value=" + this.ipRestrictionsValue + ", restrictions$value=" + this.restrictionsValue + ", attributes$value=" + this.attributesValue + ", lastPasswordModifiedAt=" + this.lastPasswordModifiedAt + ", profile=" + this.profile + ")";
    }
  }
}
