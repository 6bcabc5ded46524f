/*
 * Exposes role and permission administration as REST endpoints, and each handler passes its input
 * straight to the injected AdminSecurityManagerService and returns that service's response
 * unchanged. The class implements TenantSecurityEndpoint and overrides each of its handlers from
 * it, so any shared base path must come from that interface rather than from this class. Only the
 * update handler changes its input before delegating, by copying the path id into the form.
 */
package io.lanrara.tenant.security.controller;

import io.lanrara.common.security.data.RoleDTO;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.tenant.TenantSecurityEndpoint;
import io.lanrara.tenant.security.data.RoleCreateForm;
import io.lanrara.tenant.security.data.RoleSearchForm;
import io.lanrara.tenant.security.data.RoleUpdateForm;
import io.lanrara.tenant.security.service.AdminSecurityManagerService;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConditionalExcludeScan
public class SecurityController implements TenantSecurityEndpoint {

	private static final Logger log = LoggerFactory.getLogger(SecurityController.class);

	/**
	 * The only collaborator, set once through constructor injection and shared by every handler.
	 */
	protected final AdminSecurityManagerService adminSecurityManagerService;

	public SecurityController(AdminSecurityManagerService adminSecurityManagerService) {
		this.adminSecurityManagerService = adminSecurityManagerService;
	}

	@Override
	@GetMapping
	public ResponseListData<RoleDTO, RoleSearchForm> getRoles(@RequestBody RoleSearchForm searchForm) {
		return adminSecurityManagerService.getRoles(searchForm);
	}

	@Override
	@GetMapping("/{id}")
	public ResponseData<RoleDTO> findRole(@PathVariable("id") Long id) {
		return adminSecurityManagerService.findRole(id);
	}

	@Override
	@PostMapping
	public ResponseData<RoleDTO> createRole(@Valid @RequestBody RoleCreateForm form) {
		return adminSecurityManagerService.createRole(form);
	}

	@Override
	@PutMapping("/{id}")
	public ResponseData<RoleDTO> updateRole(@PathVariable Long id, @RequestBody RoleUpdateForm form) {
		// The id from the URL overwrites any id sent in the body, so the role that gets updated is
		// always the one named in the path.
		form.setId(id);
		return adminSecurityManagerService.updateRole(form);
	}

	@Override
	@DeleteMapping("/{id}")
	public ResponseData<Boolean> deleteRole(@PathVariable Long id) {
		return adminSecurityManagerService.deleteRole(id);
	}

	@Override
	@PostMapping("/{id}/permission/{permissionId}")
	public ResponseData<Boolean> addPermission(@PathVariable Long id, @PathVariable Long permissionId) {
		return adminSecurityManagerService.addPermission(id, permissionId);
	}

	@Override
	@DeleteMapping("/{id}/permission/{permissionId}")
	public ResponseData<Boolean> deletePermission(@PathVariable Long id, @PathVariable Long permissionId) {
		return adminSecurityManagerService.deletePermission(id, permissionId);
	}

	@Override
	@DeleteMapping("/permission/{permission}")
	public ResponseData<Boolean> deletePermission(@PathVariable String permission) {
		return adminSecurityManagerService.deletePermission(permission);
	}
}
