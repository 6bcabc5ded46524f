/*
 * Role is a JPA entity for an admin role whose permissions are held as RolePermissionXref join
 * rows. Callers build roles through create and change them through update; both route each
 * permission id through addPermission, which resolves it via AdminSecurityHelper and appends an
 * xref to the owned list. Because that list cascades all operations and removes orphans, adding to
 * or removing from it on a managed role is what inserts or deletes the join rows.
 */
package io.lanrara.tenant.security.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.comparator.HistoricalComparator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescriptionIndex;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.security.service.exception.SecurityServiceErrorType;
import io.lanrara.common.security.service.exception.SecurityServiceException;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.service.AdminSecurityHelper;
import io.lanrara.tenant.security.type.PermissionType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Entity
@Table(name = "T_ADMIN_ROLE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "adminSecurity-entity")
@Indexed
@AdminEntity(name = "권한"
	, massIndexer = @MassIndexer(
	indexer = "rcmTenantSearchIndexer"
	, entityClassName = "io.lanrara.tenant.security.domain.Role"
)
)
@Description(name = "권한", comment = "권한 정보. 슈퍼 관리자를 제외한 권한은 퍼미션 정보(Section 접근 권한)와 매핑되어 있다. 권한을 부여받은 관리자는 권한에 부여된 퍼미션 정보를 바탕으로 메뉴에 접근할 수 있다. " +
	"시스템이 처음 기동될 때 기본적으로 ROLE_ADMIN (슈퍼관리자) 과 ROLE_USER (일반관리자) 권한이 생성된다. 추가적으로 권한 생성시에는 반드시 퍼미션 정보를 매핑해서 사용해야한다.")
public class Role implements EssentialEntity<Role>, NameDescriptionIndex<Role> {
	@Id
	@AdminField(fieldType = PresentationFieldType.ID, order = 1
		, headerField = @HeaderField(order = 1, sortable = false, searchable = false)
	)
	@IdGenerator
	private Long id;

	/**
	 * A null value is read as false by isAdminRole, so rows with no value here act as non-admin
	 * roles.
	 */
	@Column(name = "ADMIN_ROLE")
    @AdminField(name = "Role_AdminRole", order = 300, fieldType = PresentationFieldType.BOOLEAN)
	@GenericField
	@Description(name = "최상위 관리자 권한 부여 여부", comment = "해당 값을 선택할 경우 슈퍼 관리자가 갖는 모든 세부 권한을 부여받게 된다.")
	private Boolean adminRole;

	/**
	 * Defaults to false for new instances, and isHidden also maps a null to false.
	 */
	@Column(name = "IS_HIDDEN")
	@GenericField
	@Description(name = "숨김처리 여부", comment = "화면에 표시할지 여부. 시스템에서 기본으로 생성한 ROLE_ADMIN 과 ROLE_USER 정보는 숨김처리되어 있다.")
	private Boolean hidden = false;

	/**
	 * The xref's role field owns the relation, so each xref needs setRole before it is saved,
	 * which addPermission does. With orphanRemoval an xref dropped from this list is deleted on
	 * flush; loading is batched 20 collections at a time and ordered by HistoricalComparator.
	 */
	@OneToMany(targetEntity = RolePermissionXref.class, mappedBy = "role", cascade = CascadeType.ALL, orphanRemoval = true)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "tenant-entity")
	@BatchSize(size = 20)
	@SortComparator(HistoricalComparator.class)
	@Description(name = "세부 권한 정보", comment = "권한과 세부 권한의 매핑 정보")
	private List<RolePermissionXref> rolePermissionXrefs = new ArrayList<>();

	@Transient
	private List<String> allPermissions;

	public Role() {
	}

	/**
	 * Builds the name list from the xrefs on the first call and returns that same list afterwards
	 * until setAllPermissions replaces it; it is not rebuilt when the xrefs change. For xrefs to
	 * permissions A and B the result is [A, B], in list order.
	 */
	public List<String> getAllPermissions() {
		if (this.allPermissions == null) {
			List<String> permissions = new ArrayList<>();
			// emptyIfNull makes a role whose xref list was set to null yield an empty list instead
			// of failing.
			for (RolePermissionXref xref : CollectionUtils.emptyIfNull(rolePermissionXrefs)) {
				permissions.add(xref.getPermission().getName());
			}
			this.allPermissions = permissions;
		}
		return allPermissions;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Role)) return false;
		Role role = (Role) o;
		// The xref lists are compared too, so two roles with the same id but different permissions
		// are not equal; hashCode uses the same four values to stay consistent with this.
		return Objects.equals(getId(), role.getId()) && Objects.equals(getName(), role.getName()) && Objects.equals(getDescription(), role.getDescription()) && Objects.equals(getRolePermissionXrefs(), role.getRolePermissionXrefs());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getId(), getName(), getDescription(), getRolePermissionXrefs());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", id)
			.append("name", this.getName())
			.append("description", this.getDescription())
			.append("adminRolePermissionXrefs", rolePermissionXrefs)
			.toString();
	}

	/**
	 * An id that AdminSecurityHelper cannot resolve is ignored without error. A new xref is added
	 * only when the cached name list does not contain the permission's name.
	 */
	public void addPermission(Long permissionId) {
		Optional<Permission> permission = AdminSecurityHelper.findPermission(permissionId);
		if (permission.isPresent()) {
			Permission p = permission.get();
			if (!this.getAllPermissions().contains(p.getName())) {
				RolePermissionXref xref = new RolePermissionXref();
				// Setting the owning side is what makes the cascaded insert write this role's id
				// into the xref row.
				xref.setRole(this);
				xref.setPermission(p);
				this.getRolePermissionXrefs().add(xref);
			}
		}
	}

	/**
	 * Drops each xref whose permission id matches any given id; with no ids or an empty list
	 * nothing changes. Removing through the iterator avoids ConcurrentModificationException, and
	 * the break stops comparing an xref once it is gone, since removing the same element twice
	 * would throw IllegalStateException.
	 */
	public void removePermission(Long... permissionId) {
		if (CollectionUtils.isNotEmpty(this.getRolePermissionXrefs())) {
			ListIterator<RolePermissionXref> iterator = this.getRolePermissionXrefs().listIterator();
			while(iterator.hasNext()) {
				RolePermissionXref xref = iterator.next();
				for (Long pId : permissionId) {
					if (xref.getPermission().getId().equals(pId)) {
						iterator.remove();
						break;
					}
				}
			}

		}
	}

	/**
	 * A name already taken is rejected before any permission lookup. When the form asks for all
	 * permissions, its own id list is ignored; otherwise each listed id goes through
	 * addPermission, which skips ids that do not resolve. The returned role is not saved here.
	 */
	public static Role create(RoleCreateForm form) throws SecurityServiceException {
		Role duplicated = AdminSecurityHelper.findRole(form.getName());
		if (duplicated != null) {
			throw new SecurityServiceException(SecurityServiceErrorType.DUPLICATED_ROLE);
		}

		Role role = new Role();
		role.setName(form.getName());
		role.setDescription(form.getDescription());

		if (form.isAllPermission()) {
			for (Permission permission : AdminSecurityHelper.getPermissions(PermissionType.ALL)) {
				role.addPermission(permission.getId());
			}
		} else {
			if (CollectionUtils.isNotEmpty(form.getPermissions())) {
				for (Long permissionId : form.getPermissions()) {
					role.addPermission(permissionId);
				}
			}
		}

		return role;
	}

	/**
	 * A null name or description keeps the current one.
	 */
	public void update(RoleUpdateForm form) {
		if (form.getName() != null) {
			this.setName(form.getName());
		}
		if (form.getDescription() != null) {
			this.setDescription(form.getDescription());
		}

		// Existing xrefs are cleared before the new set is added, so permissions left out of the
		// form are removed, and with orphanRemoval their rows are deleted on flush.
		this.clearPermissions();
		if (form.isAllPermission()) {
			for (Permission permission : AdminSecurityHelper.getPermissions(PermissionType.ALL)) {
				this.addPermission(permission.getId());
			}
		} else {
			if (CollectionUtils.isNotEmpty(form.getPermissions())) {
				for (Long permissionId : form.getPermissions()) {
					this.addPermission(permissionId);
				}
			}
		}
	}

	public boolean isAdminRole() {
		return BooleanUtils.toBoolean(adminRole);
	}

	/**
	 * Empties the list in place rather than replacing it, keeping the collection instance
	 * Hibernate tracks so orphan removal can delete the rows.
	 */
	public void clearPermissions() {
		this.getRolePermissionXrefs().clear();
	}

	public boolean isHidden() {
		return BooleanUtils.toBoolean(hidden);
	}

	@Override
	public Long getId() {
		return id;
	}

	public java.lang.Boolean getAdminRole() {
		return adminRole;
	}

	public java.lang.Boolean getHidden() {
		return hidden;
	}

	public List<RolePermissionXref> getRolePermissionXrefs() {
		return rolePermissionXrefs;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setAdminRole(final java.lang.Boolean adminRole) {
		this.adminRole = adminRole;
	}

	public void setHidden(final java.lang.Boolean hidden) {
		this.hidden = hidden;
	}

	public void setRolePermissionXrefs(final List<RolePermissionXref> rolePermissionXrefs) {
		this.rolePermissionXrefs = rolePermissionXrefs;
	}

	public void setAllPermissions(final List<String> allPermissions) {
		this.allPermissions = allPermissions;
	}
}
