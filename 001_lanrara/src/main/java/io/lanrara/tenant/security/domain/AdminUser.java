/*
 * Maps an admin account to T_ADMIN_USER and to a search index, and keeps its role links, IP
 * restrictions, password history and named attributes in child collections that are saved and
 * removed with it. register turns a create form into an unsaved user: it copies the name,
 * lowercases the email, builds a mobile phone, encodes the first password and may link one role
 * found by name. Each add helper sets the child's adminUser back reference, because the child side
 * owns the mappedBy relation and its row carries the link. Changing a password appends an encoded
 * entry, and getRecentPassword reads the last one, so the order of that list matters. The JPA
 * callbacks onCreate and onUpdate fill the audit columns from the current user data.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.embedded.Name;
import io.lanrara.common.jpa.domain.embedded.Phone;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.PhoneType;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.service.PasswordHelper;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.IpAddressUtil;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.tenant.security.configuration.AdminUserSettings;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.service.AdminSecurityHelper;
import io.lanrara.tenant.security.type.UserRestrictionType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Admin user. The user owns its role links, restrictions, attributes and password history: they
 * are saved and deleted with the user.
 *
 * The entity does not implement EssentialEntity, since its getName() returns the embedded Name;
 * it keeps its audit columns itself.
 */
@Entity
@Table(name = "T_ADMIN_USER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Indexed
@AdminEntity(name = "관리자"
    , massIndexer = @MassIndexer(
    indexer = "rcmTenantSearchIndexer"
    , entityClassName = "io.lanrara.tenant.security.domain.AdminUser"
)
)
@Description(name = "관리자", comment = "관리자 도구에 로그인하는 관리자 정보. 관리자는 권한(Role)을 부여받아 메뉴에 접근할 수 있으며, 비밀번호는 이력으로 관리한다.")
public class AdminUser implements Serializable, TenantAlias<AdminUser>, SoftDelete<AdminUser> {
    private static final long serialVersionUID = -3650442231764436416L;

    /**
     * Null until the generator assigns it on persist, and equals() depends on that to keep unsaved
     * users apart.
     */
    @Id
    @IdGenerator
    @Description(name = "관리자 ID", comment = "UUID 형식의 관리자 ID")
    private String id;

    /**
     * Unique at the column level and indexed as a sortable keyword, so searches match the whole
     * value rather than separate tokens.
     */
    @Column(name = "LOGIN_NAME", unique = true)
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "로그인 아이디", comment = "로그인에 사용하는 아이디. 대소문자를 구분하지 않는다.")
    private String loginName;

    /**
     * register stores this lowercased, but setEmailAddress stores the value exactly as given.
     */
    @Column(name = "EMAIL_ADDRESS")
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "이메일 주소", comment = "소문자로 저장되는 이메일 주소")
    private String emailAddress;

    @Embedded
    @IndexedEmbedded
    @Description(name = "이름", comment = "관리자 이름")
    private Name name;

    @Embedded
    @IndexedEmbedded
    @Description(name = "전화번호", comment = "관리자 전화번호")
    private Phone phone;

    /**
     * Not indexed; getAsset returns an empty asset in place of null.
     */
    @Embedded
    @Description(name = "프로필 이미지", comment = "프로필 이미지 정보")
    private AttachAsset asset;

    /**
     * A Boolean wrapper, so a row or a setHidden call can leave it null; isHidden reads null as
     * false.
     */
    @Column(name = "IS_HIDDEN")
    @GenericField
    @Description(name = "숨김처리 여부", comment = "화면에 표시할지 여부. 시스템에서 생성한 api, job 관리자는 숨김처리되어 있다.")
    private Boolean hidden = false;

    @Column(name = "LAST_LOGGED_IN")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "마지막 로그인 일시", comment = "마지막으로 로그인에 성공한 일시")
    private LocalDateTime lastLoggedIn;

    /**
     * Stamped by addPassword when an entry is appended, not at flush time, so it can be newer than
     * updatedAt until the user is saved.
     */
    @Column(name = "LAST_PASSWORD_MODIFIED_AT")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "비밀번호 변경 일시", comment = "비밀번호를 마지막으로 변경한 일시")
    private LocalDateTime lastPasswordModifiedAt;

    /**
     * hasMfaSecret treats both null and an empty string as having no secret.
     */
    @Column(name = "MFA_SECRET")
    @Description(name = "MFA 비밀키", comment = "2단계 인증에 사용하는 비밀키")
    private String mfaSecret;

    /**
     * createdAt, createdBy, updatedAt and updatedBy are filled by onCreate and onUpdate; only
     * updatedAt has a setter.
     */
    @Column(name = "CREATED_AT")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "생성일시", comment = "생성일시")
    private LocalDateTime createdAt;

    @Column(name = "CREATED_BY")
    @KeywordField
    @Description(name = "생성자", comment = "생성한 사용자 ID")
    private String createdBy;

    @Column(name = "UPDATED_AT")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "수정일시", comment = "수정일시")
    private LocalDateTime updatedAt;

    @Column(name = "UPDATED_BY")
    @KeywordField
    @Description(name = "수정자", comment = "수정한 사용자 ID")
    private String updatedBy;

    @OneToMany(targetEntity = AdminUserRoleXref.class, mappedBy = "adminUser", cascade = CascadeType.ALL, orphanRemoval = true)
    @BatchSize(size = 20)
    @Description(name = "권한 정보", comment = "관리자와 권한의 매핑 정보")
    private List<AdminUserRoleXref> roles = new ArrayList<>();

    /**
     * Holds restrictions of any UserRestrictionType, but the IP helpers below read and remove only
     * the IP_ADDRESS ones.
     */
    @OneToMany(targetEntity = AdminUserRestriction.class, mappedBy = "adminUser", cascade = CascadeType.ALL, orphanRemoval = true)
    @BatchSize(size = 20)
    @Description(name = "접근 제한 정보", comment = "관리자의 접근 제한 정보 (허용 IP 주소)")
    private List<AdminUserRestriction> restrictions = new ArrayList<>();

    /**
     * Password history in id order; the last element is the current password.
     */
    @OneToMany(targetEntity = AdminUserPassword.class, mappedBy = "adminUser", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id ASC")
    @BatchSize(size = 20)
    @Description(name = "비밀번호 정보", comment = "관리자 비밀번호 이력")
    private List<AdminUserPassword> passwords = new ArrayList<>();

    /**
     * Keyed by each attribute's own name property; addAttribute sets the same name as both key and
     * property so the two stay in step.
     */
    @OneToMany(targetEntity = AdminUserAttribute.class, mappedBy = "adminUser", cascade = CascadeType.ALL, orphanRemoval = true)
    @MapKey(name = "name")
    @BatchSize(size = 20)
    @Description(name = "추가 속성 정보", comment = "관리자의 추가 속성 정보. 속성 이름으로 구분한다.")
    private Map<String, AdminUserAttribute> adminUserAttributes = new HashMap<>();

    /**
     * JPA needs the no-argument constructor to build instances when it loads rows.
     */
    public AdminUser() {
    }

    /**
     * Builds a new, unsaved user from the form. The form's role is granted only outside a web
     * request (start-up) or when the caller holds ROLE_ADMIN, so a self-registration cannot give
     * itself a role.
     */
    public static AdminUser register(AdminUserCreateForm form) {
        AdminUser adminUser = new AdminUser();
        adminUser.setLoginName(form.getLoginName());
        Name name = form.getName();
        // A copy, so that later changes to the form's name do not reach the user.
        adminUser.setName(name == null ? null : new Name(name.getFirstName(), name.getMiddleName(), name.getLastName()));
        // toRootLowerCase returns null for a null address, so a form without an email leaves the
        // field null.
        adminUser.setEmailAddress(StringUtils.toRootLowerCase(form.getEmailAddress()));
        // The phone type is fixed to MOBILE whatever the form holds; only the country code and the
        // number come from the form.
        Phone phone = Phone.builder().phoneType(PhoneType.MOBILE).countryCode(form.getCountryCode()).build();
        phone.setPhoneNumber(form.getPhoneNumber());
        adminUser.setPhone(phone);
        adminUser.setTenantAlias(form.getTenantAlias());
        adminUser.setHidden(form.isHidden());
        // Marks the user active through the SoftDelete contract, so a newly registered account is
        // usable at once.
        adminUser.setActive(true);
        // A null or empty password adds no history entry, and getRecentPassword then returns null.
        // This path encodes the password without the AdminUserSettings.validPassword check that
        // modifyUserPassword applies.
        if (StringUtils.isNotEmpty(form.getPassword())) {
            adminUser.addPassword(form.getPassword());
        }
        // Thanks to short-circuit evaluation, mayGrantRole runs only when the form names a role.
        if (StringUtils.isNotEmpty(form.getRole()) && mayGrantRole()) {
            Role role = AdminSecurityHelper.findRole(form.getRole());
            // A role name that findRole does not resolve is skipped without an error, and the user
            // is created with no role.
            if (role != null) {
                adminUser.addRole(role);
            }
        }
        return adminUser;
    }

    /**
     * RequestContextHolder returns null on any thread with no request bound to it, so scheduled or
     * background code also passes this check, not only start-up.
     */
    private static boolean mayGrantRole() {
        if (RequestContextHolder.getRequestAttributes() == null) {
            return true;
        }
        SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
        // A missing or anonymous authentication is refused, and the role list must hold the exact
        // string "ROLE_ADMIN".
        return authentication != null && !authentication.isAnonymous() && authentication.getRoles().contains("ROLE_ADMIN");
    }

    /**
     * Validates the new password against the password rule, then makes it the current one.
     */
    public void modifyUserPassword(String password) throws UserServiceException {
        // The check comes before addPassword, so a rejected password changes neither the history
        // nor lastPasswordModifiedAt.
        if (!AdminUserSettings.validPassword(password)) {
            throw new UserServiceException(UserServiceErrorType.INVALID_PASSWORD);
        }
        addPassword(password);
    }

    /**
     * Appends to the history and keeps older entries. Only the encoded form from PasswordHelper is
     * stored in the entry.
     */
    private void addPassword(String password) {
        AdminUserPassword adminUserPassword = new AdminUserPassword();
        adminUserPassword.setAdminUser(this);
        adminUserPassword.setPassword(PasswordHelper.encodePassword(password));
        this.passwords.add(adminUserPassword);
        this.lastPasswordModifiedAt = LocalDateTime.now();
    }

    /**
     * The encoded current password, or null when the user has none.
     */
    public String getRecentPassword() {
        // Depends on list order, which is id ascending when loaded and append order in memory.
        // With entries p1, p2, p3 it returns the encoded value of p3.
        return passwords.isEmpty() ? null : passwords.get(passwords.size() - 1).getPassword();
    }

    /**
     * Names of the held roles followed by the permission names of those roles, without
     * duplicates. These are the user's authorities.
     */
    public List<String> getUserPermissions() {
        // The LinkedHashSet keeps first-insertion order and drops repeats, and two loops put every
        // role name before any permission name. Roles ADMIN [A_READ] and EDITOR [A_READ, B_ALL]
        // give [ADMIN, EDITOR, A_READ, B_ALL].
        Set<String> permissions = new LinkedHashSet<>();
        for (AdminUserRoleXref xref : roles) {
            permissions.add(xref.getRole().getName());
        }
        for (AdminUserRoleXref xref : roles) {
            permissions.addAll(xref.getRole().getAllPermissions());
        }
        return new ArrayList<>(permissions);
    }

    /**
     * Follows the order of the roles list; addRole keeps out a second link to the same id.
     */
    public List<Long> getAllRoleIds() {
        List<Long> roleIds = new ArrayList<>();
        for (AdminUserRoleXref xref : roles) {
            roleIds.add(xref.getRole().getId());
        }
        return roleIds;
    }

    /**
     * A role already held is not added twice.
     */
    public void addRole(Role role) {
        // Roles are matched by id, not by object. Two unsaved roles both have null ids and count
        // as the same role here.
        for (AdminUserRoleXref xref : roles) {
            if (Objects.equals(xref.getRole().getId(), role.getId())) {
                return;
            }
        }
        AdminUserRoleXref xref = new AdminUserRoleXref();
        xref.setAdminUser(this);
        xref.setRole(role);
        roles.add(xref);
    }

    public void removeRole(Role role) {
        // Removes every link with that role id; orphanRemoval then deletes those rows on flush.
        roles.removeIf(xref -> Objects.equals(xref.getRole().getId(), role.getId()));
    }

    /**
     * Returns a new list, so changing it does not change the user's restrictions.
     */
    public List<String> getIpRestrictions() {
        List<String> ipAddresses = new ArrayList<>();
        for (AdminUserRestriction restriction : restrictions) {
            if (UserRestrictionType.IP_ADDRESS.equals(restriction.getUserRestrictionType())) {
                ipAddresses.add(restriction.getValue());
            }
        }
        return ipAddresses;
    }

    /**
     * An address already allowed is not added twice.
     */
    public void addRestrictIpAddress(String ipAddress) throws UserServiceException {
        // Validation comes first, so an invalid address throws even when it matches one already
        // stored.
        if (!IpAddressUtil.validate(ipAddress)) {
            throw new UserServiceException(UserServiceErrorType.INVALID_IP_ADDRESS);
        }
        // The duplicate check compares strings exactly, so only an identical spelling of an
        // address counts as already present.
        if (getIpRestrictions().contains(ipAddress)) {
            return;
        }
        AdminUserRestriction restriction = new AdminUserRestriction();
        restriction.setAdminUser(this);
        restriction.setUserRestrictionType(UserRestrictionType.IP_ADDRESS);
        restriction.setValue(ipAddress);
        restrictions.add(restriction);
    }

    public void removeRestrictIpAddress(String... ipAddresses) {
        // Calling with no arguments gives an empty list and removes nothing. Only IP_ADDRESS
        // entries whose value is listed are removed.
        List<String> removal = Arrays.asList(ipAddresses);
        restrictions.removeIf(restriction -> UserRestrictionType.IP_ADDRESS.equals(restriction.getUserRestrictionType())
                && removal.contains(restriction.getValue()));
    }

    /**
     * Returns a detached name-to-value copy; writing to it does not update any attribute.
     */
    public Map<String, String> getAllAttributes() {
        Map<String, String> attributes = new HashMap<>();
        for (AdminUserAttribute attribute : adminUserAttributes.values()) {
            attributes.put(attribute.getName(), attribute.getValue());
        }
        return attributes;
    }

    /**
     * Updates the attribute of that name, or adds it when the user has none.
     */
    public void setAttribute(String name, String value) {
        // Updating the existing attribute in place keeps its row, where addAttribute would replace
        // it.
        AdminUserAttribute attribute = adminUserAttributes.get(name);
        if (attribute == null) {
            addAttribute(name, value);
        } else {
            attribute.setValue(value);
        }
    }

    /**
     * When an attribute with that name exists, put replaces it with a new object, and
     * orphanRemoval deletes the old row on flush.
     */
    public void addAttribute(String name, String value) {
        AdminUserAttribute attribute = new AdminUserAttribute();
        attribute.setAdminUser(this);
        attribute.setName(name);
        attribute.setValue(value);
        adminUserAttributes.put(name, attribute);
    }

    /**
     * Never null: a user without a profile gets an empty asset.
     */
    public AttachAsset getAsset() {
        // The substitute is not stored in the field, so values set on it are lost; use setAsset to
        // store a profile.
        return asset == null ? new AttachAsset() : asset;
    }

    public String getAssetUrl() {
        return getAsset().getAssetUrl();
    }

    /**
     * Another name for getAssetUrl that returns the same value.
     */
    public String getAssetUri() {
        return getAssetUrl();
    }

    public void removeProfile() {
        // Stores an empty asset rather than null.
        this.asset = new AttachAsset();
    }

    public boolean hasMfaSecret() {
        return StringUtils.isNotEmpty(mfaSecret);
    }

    public boolean isHidden() {
        return BooleanUtils.toBoolean(hidden);
    }

    /**
     * updatedAt and updatedBy copy the creation values, so a new row starts with matching create
     * and update stamps.
     */
    @PrePersist
    protected void onCreate() {
        this.createdAt = LocalDateTime.now();
        this.createdBy = getCurrentUserId();
        this.updatedAt = this.createdAt;
        this.updatedBy = this.createdBy;
    }

    @PreUpdate
    protected void onUpdate() {
        // Runs at flush only when the entity is dirty, and overwrites any value given through
        // setUpdatedAt.
        this.updatedAt = LocalDateTime.now();
        this.updatedBy = getCurrentUserId();
    }

    /**
     * Returns the createdBy value of the current user data, or null when there is no current user.
     */
    private static String getCurrentUserId() {
        User user = UserServiceHelper.getCurrentUserData();
        return user == null ? null : user.getCreatedBy();
    }

    /**
     * Two users are equal when their ids are; unsaved users only when they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdminUser that)) return false;
        return id != null && id.equals(that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(loginName);
    }

    @Override
    public String toString() {
        // Prints only id and loginName, so calling it does not load the lazy child collections.
        return new ToStringBuilder(this)
            .append("id", id)
            .append("loginName", loginName)
            .toString();
    }

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Never null: a user registered without a name gets an empty one.
     */
    public Name getName() {
        return name == null ? new Name() : name;
    }

    public Phone getPhone() {
        return phone;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public LocalDateTime getLastLoggedIn() {
        return lastLoggedIn;
    }

    public LocalDateTime getLastPasswordModifiedAt() {
        return lastPasswordModifiedAt;
    }

    public String getMfaSecret() {
        return mfaSecret;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * The getters below return the live collections. Adding to them directly skips the duplicate
     * checks and does not set the back reference that the add helpers set.
     */
    public List<AdminUserRoleXref> getRoles() {
        return roles;
    }

    public List<AdminUserRestriction> getRestrictions() {
        return restrictions;
    }

    public List<AdminUserPassword> getPasswords() {
        return passwords;
    }

    public Map<String, AdminUserAttribute> getAdminUserAttributes() {
        return adminUserAttributes;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLoginName(final String loginName) {
        this.loginName = loginName;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Stores the given object as is, while register stores a copy of the form's name.
     */
    public void setName(final Name name) {
        this.name = name;
    }

    public void setPhone(final Phone phone) {
        this.phone = phone;
    }

    public void setAsset(final AttachAsset asset) {
        this.asset = asset;
    }

    public void setHidden(final Boolean hidden) {
        this.hidden = hidden;
    }

    public void setLastLoggedIn(final LocalDateTime lastLoggedIn) {
        this.lastLoggedIn = lastLoggedIn;
    }

    public void setMfaSecret(final String mfaSecret) {
        this.mfaSecret = mfaSecret;
    }

    /**
     * A value set here is overwritten by onUpdate when a dirty entity is flushed.
     */
    public void setUpdatedAt(final LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
