/*
 * Manages admin user accounts for the tenant admin site: creation, lookup, paged search, updates,
 * deletion, role links, IP restrictions, custom attributes and profile assets. Most operations
 * load the entity with getUser, change it, save it through AdminUserService and return it as an
 * AdminUserDTO made by build. When a change touches what login checks read (password, active flag,
 * roles), the user's cached authentication under SiteType.ADMIN is cleared after the save. Most
 * public methods catch exceptions and return them as an ErrorDTO inside the ResponseData, so
 * callers must check the error instead of catching. Search and attribute listing use Hibernate
 * Search when DataProviderConfig selects it, and a paged query through AdminUserService otherwise.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.file.service.FileService;
import io.lanrara.common.jpa.domain.data.AttributeDTO;
import io.lanrara.common.jpa.domain.data.AttributeSearchForm;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.embedded.Phone;
import io.lanrara.common.jpa.domain.type.PhoneType;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.security.auth.data.AuthenticationResponse;
import io.lanrara.common.security.auth.data.SimpleAuthentication;
import io.lanrara.common.security.auth.service.GlobalAuthenticationProvider;
import io.lanrara.common.security.service.exception.AuthenticationErrorType;
import io.lanrara.common.security.service.exception.AuthenticationException;
import io.lanrara.common.security.service.exception.UserAuthenticationErrorType;
import io.lanrara.common.security.service.exception.UserAuthenticationException;
import io.lanrara.common.security.service.exception.UserServiceErrorType;
import io.lanrara.common.security.service.exception.UserServiceException;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.IpAddressUtil;
import io.lanrara.common.util.StopWatchUtil;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.request.resolver.SecurityContextResolver;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.endpoint.cms.ProfileClientService;
import io.lanrara.endpoint.event.data.EventRequest;
import io.lanrara.tenant.data.AdminUserDTO;
import io.lanrara.tenant.data.AdminUserRestrictionDTO;
import io.lanrara.tenant.data.AdminUserRoleXrefDTO;
import io.lanrara.tenant.security.data.AdminUserCreateForm;
import io.lanrara.tenant.security.data.AdminUserRestrictionSearchForm;
import io.lanrara.tenant.security.data.AdminUserRoleXrefSearchForm;
import io.lanrara.tenant.security.data.AdminUserSearchForm;
import io.lanrara.tenant.security.data.AdminUserUpdateForm;
import io.lanrara.tenant.security.domain.AdminUser;
import io.lanrara.tenant.security.domain.AdminUserAttribute;
import io.lanrara.tenant.security.domain.AdminUserRestriction;
import io.lanrara.tenant.security.domain.AdminUserRoleXref;
import io.lanrara.tenant.security.domain.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Registered under an explicit bean name. It also implements GenericSearchService, which provides
 * the getCustomFieldAttributes call that searchUser uses for Hibernate results.
 */
@Service("rcmAdminUserManageService")
public class AdminUserManageServiceImpl implements AdminUserManageService, GenericSearchService<AdminUserDTO, AdminUserSearchForm> {

	private static final Logger log = LoggerFactory.getLogger(AdminUserManageServiceImpl.class);

	/**
	 * Handles persistence and lookup of users and of their attributes, restrictions and role
	 * links, and also builds the paged queries used when Hibernate Search is not the provider.
	 */
	private final AdminUserService adminUserService;

	/**
	 * Used only by createUser, which hands it the whole registration.
	 */
	private final AdminUserAuthenticationService adminUserAuthenticationService;

	/**
	 * Resolves Role entities by id for addRole and removeRole.
	 */
	private final AdminSecurityService adminSecurityService;

	private final FileService fileService;

	private final ProfileClientService profileClientService;

	public AdminUserManageServiceImpl(AdminUserService adminUserService, AdminUserAuthenticationService adminUserAuthenticationService, AdminSecurityService adminSecurityService,
			FileService fileService, ProfileClientService profileClientService) {
		this.adminUserService = adminUserService;
		this.adminUserAuthenticationService = adminUserAuthenticationService;
		this.adminSecurityService = adminSecurityService;
		this.fileService = fileService;
		this.profileClientService = profileClientService;
	}

	@Override
	@Transactional
	public ResponseData<AdminUserDTO> createUser(AdminUserCreateForm request) {
		ResponseData<AdminUserDTO> result;
		try {
			// Registration runs entirely in the authentication service; it reports back only the
			// login name and tenant alias, so the stored user must be read again to build the DTO.
			AuthenticationResponse response = adminUserAuthenticationService.requestRegister(request);
			AdminUser adminUser = adminUserService.findUserByLoginName(response.getLoginName(), response.getTenantAlias());
			// If the lookup returns null, build throws on the first getter, and that exception
			// becomes the error result below.
			result = ResponseHelper.result(build(adminUser));
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	/**
	 * Opens a programmatic transaction rather than relying on the annotation, so the entity load
	 * and the sub-collection reads in build happen inside one transaction.
	 */
	@Override
	public ResponseData<AdminUserDTO> retrieveUser(String id) {
		TransactionStatus status = TransactionHelper.createTransaction("findUserInfo", TransactionDefinition.PROPAGATION_REQUIRED);
		ResponseData<AdminUserDTO> result;
		try {
			AdminUser adminUser = getUser(id);
			result = ResponseHelper.result(build(adminUser));
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		} finally {
			// Runs in finally, so the transaction is closed on both the success path and the error
			// path.
			TransactionHelper.finalizeTransaction(status, false);
		}
		return result;
	}

	@Override
	@Transactional
	public ResponseData<Boolean> deleteUser(String... ids) {
		ResponseData<Boolean> result;
		try {
			// A null or empty id array is reported as USER_NOT_FOUND instead of a successful
			// no-op.
			if (ArrayUtils.isEmpty(ids)) {
				throw new UserServiceException(UserServiceErrorType.USER_NOT_FOUND);
			}
			List<AdminUser> adminUsers = new ArrayList<>();
			List<String> deletedAdminLoginNames = new ArrayList<>();
			// Every id is resolved before anything is removed. One unknown id throws
			// USER_NOT_FOUND, and removeAll is never reached for any of them.
			for (String id : ids) {
				AdminUser adminUser = getUser(id);
				if (adminUser.getAsset() != null) {
					if (adminUser.getAsset().validateAsset()) {
						deleteProfileAssetImage(adminUser.getAsset().getAssetKey());
					}
				}
				// Login names are collected before removal because the cache is cleared by login
				// name after the entities are gone.
				deletedAdminLoginNames.add(adminUser.getLoginName());
				adminUsers.add(adminUser);
			}
			boolean deleteResult = adminUserService.removeAll(adminUsers);
			// Cached authentication is cleared only when removeAll reports success.
			if (deleteResult) {
				GlobalAuthenticationProvider.clearCache(SiteType.ADMIN, deletedAdminLoginNames.toArray(String[]::new));
			}
			result = ResponseHelper.result(deleteResult);
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	/**
	 * Turns an empty Optional into a USER_NOT_FOUND exception, so callers never receive null.
	 * Protected so subclasses can reuse it.
	 */
	protected AdminUser getUser(String id) throws UserServiceException {
		Optional<AdminUser> user = adminUserService.findById(id);
		if (user.isEmpty()) {
			throw new UserServiceException(UserServiceErrorType.USER_NOT_FOUND);
		}
		return user.get();
	}

	/**
	 * Partial update. A blank password, email or phone, a null active flag, a null or invalid
	 * profile, or an empty attribute map leaves that field unchanged. Hidden is the one exception
	 * and is always overwritten.
	 */
	@Override
	@Transactional
	public ResponseData<AdminUserDTO> updateUser(AdminUserUpdateForm form) {
		ResponseData<AdminUserDTO> result;
		try {
			AdminUser adminUser = getUser(form.getId());
			String tenantAlias = adminUser.getTenantAlias();
			// Validation runs after the lookup, so an unknown id reports USER_NOT_FOUND before any
			// form error.
			form.validate();
			// Becomes true only when the password or active flag changes, since those are the
			// fields login checks read from the cache.
			boolean shouldClearCache = false;
			if (StringUtils.isNotBlank(form.getPassword())) {
				try {
					adminUser.modifyUserPassword(form.getPassword());
					shouldClearCache = true;
				} catch (UserServiceException e) {
					// A password rule failure is re-thrown tied to the "password" field, so the
					// error points at that input.
					throw new UserAuthenticationException("password", e.getMessage());
				}
			}

			if (StringUtils.isNotBlank(form.getEmailAddress())) {
				// Lowercased with the root locale before the duplicate check, so the check and the
				// stored value use the same casing.
				String emailAddress = StringUtils.toRootLowerCase(form.getEmailAddress());
				AdminUser duplicated = adminUserService.findUserByEmailAddress(emailAddress, tenantAlias);
				if (duplicated != null) {
					if (!duplicated.getId().equals(adminUser.getId())) {
						throw new UserAuthenticationException("emailAddress", UserAuthenticationErrorType.DUPLICATED_EMAILADDRESS);
					}
				}
				adminUser.setEmailAddress(emailAddress);
			}
			if (StringUtils.isNotBlank(form.getPhoneNumber())) {
				// A new phone gets MOBILE type and a default country code. An existing phone keeps
				// its type and country code, and only its number is replaced.
				if (adminUser.getPhone() == null) {
					adminUser.setPhone(Phone.builder().phoneType(PhoneType.MOBILE).countryCode("+82").build());
				}
				adminUser.getPhone().setPhoneNumber(form.getPhoneNumber());
			}

			if (form.getActive() != null) {
				adminUser.setActive(form.getActive());
				shouldClearCache = true;
			}

			if (form.getProfile() != null && form.getProfile().validateAsset()) {
				adminUser.setAsset(form.getProfile());
			}

			if (MapUtils.isNotEmpty(form.getAttributes())) {
				// Only the map values are read, and each attribute is stored under the DTO's own
				// name, so the map keys have no effect.
				for (AttributeDTO attribute : form.getAttributes().values()) {
					adminUser.setAttribute(attribute.getName(), attribute.getValue());
				}
			}
			// Runs unconditionally. A form that omits hidden therefore writes isHidden()'s default
			// rather than keeping the stored value.
			adminUser.setHidden(form.isHidden());
			// Reassigned to the saved instance so the login name used for the cache clear comes
			// from what was persisted.
			adminUser = adminUserService.save(adminUser);
			if (shouldClearCache) {
				GlobalAuthenticationProvider.clearCache(SiteType.ADMIN, adminUser.getLoginName());
			}
			result = ResponseHelper.result(build(adminUser));
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	@Override
	public ResponseListData<AdminUserDTO, AdminUserSearchForm> searchUser(AdminUserSearchForm searchForm) {
		// Spring's StopWatch throws if a task starts while another is running, so every start
		// below is paired with a stop before the next one.
		StopWatch stopWatch = new StopWatch();
		stopWatch.start("관리자 정보 조회");
		// The wrapper collects totals, rows and any error, and is turned into the response once at
		// the end.
		ResponseListWrapper<AdminUserDTO, AdminUserSearchForm> result = new ResponseListWrapper<>();
		result.setSearchForm(searchForm);
		try {
			List<AdminUser> list;
			stopWatch.stop();
			if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
				stopWatch.start("하이버네이트 검색 정보 설정");
				// The field list names the properties the search matches on, some written as
				// nested paths such as name.firstName or phone.phoneNumber.
				HibernateSearchContext<AdminUser, AdminUserSearchForm> context = new HibernateSearchContext<>(AdminUser.class, searchForm,
						"loginName", "firstName:name.firstName", "lastName:name.lastName", "phoneNumber:phone.phoneNumber", "emailAddress");
				// A date range is added only when both ends are present; a single bound is
				// ignored.
				if (searchForm.getLastPasswordModifiedAt() != null && searchForm.getLastPasswordModifiedAtUntil() != null) {
					context.addBetweenPredicate(ConditionOperatorType.INHERITED, "lastPasswordModifiedAt", searchForm.getLastPasswordModifiedAt(), searchForm.getLastPasswordModifiedAtUntil());
				}
				if (searchForm.getLastLoggedIn() != null && searchForm.getLastLoggedInUntil() != null) {
					context.addBetweenPredicate(ConditionOperatorType.INHERITED, "lastLoggedIn", searchForm.getLastLoggedIn(), searchForm.getLastLoggedInUntil());
				}
				stopWatch.stop();
				stopWatch.start("ElasticSearch 조회");
				HibernateSearchResult<AdminUser> searchResult = context.getResult();
				list = searchResult.getResult().hits();
				result.setTotalCount(searchResult.getTotalCount());
				result.setTotalPage(searchResult.getTotalPage());
				stopWatch.stop();
			} else {
				// The non-Hibernate path returns a Spring Data Page, whose total elements and
				// total pages fill the same wrapper fields.
				stopWatch.start("QueryDsl 조회");
				Page<AdminUser> searchResult = adminUserService.getAdminUsers(searchForm);
				list = searchResult.getContent();
				result.setTotalCount(searchResult.getTotalElements());
				result.setTotalPage(searchResult.getTotalPages());
				stopWatch.stop();
			}
			// A failure while converting rows is put into result.error. Rows added before the
			// failure stay in the list.
			try {
				stopWatch.start("결과를 DTO로 생성");
				for (AdminUser user : list) {
					// Rows are built without sub-collections to keep list responses light;
					// attributes are filled in per provider below.
					AdminUserDTO dto = build(user, false);
					if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
						// With Hibernate Search, attributes are loaded only when the form asks for
						// custom fields, keyed by the form's custom field parent id and the row
						// id.
						if (searchForm.shouldRetrieveCustomField()) {
							Map<String, String> attributes = getCustomFieldAttributes(AdminUserAttribute.class, searchForm.getCustomFieldParentId(), dto.getId());
							dto.setAttributes(attributes);
						}
					} else {
						// The query path reads attributes straight from the entity.
						dto.setAttributes(user.getAllAttributes());
					}
					result.addListItem(dto);
				}
			} catch (Exception ee) {
				ee.printStackTrace();
				result.setError(new ErrorDTO(ee));
			}
			// Stops the conversion task even when conversion failed, because the inner catch does
			// not rethrow.
			stopWatch.stop();
		} catch (Exception e) {
			result.setError(new ErrorDTO(e));
		} finally {
			// Runs in finally, so timings are printed on both success and failure.
			StopWatchUtil.print(stopWatch);
		}
		return ResponseHelper.resultList(result);
	}

	/**
	 * Has no try block, so a failing lookup propagates to the caller instead of becoming an
	 * ErrorDTO.
	 */
	@Override
	public ResponseListData<AdminUserRoleXrefDTO, AdminUserRoleXrefSearchForm> getUserRoleXrefs(AdminUserRoleXrefSearchForm form) {
		Page<AdminUserRoleXref> xrefs = adminUserService.getAdminUserRoleXrefs(form);
		List<AdminUserRoleXrefDTO> list = new ArrayList<>();
		if (!xrefs.isEmpty()) {
			for (AdminUserRoleXref xref : xrefs.getContent()) {
				// Each link becomes a DTO carrying its own id and creation time plus the linked
				// role's name and id.
				AdminUserRoleXrefDTO dto = new AdminUserRoleXrefDTO()
						.withRole(xref.getRole().getName())
						.withRoleId(xref.getRole().getId())
						.withCreatedAt(xref.getCreatedAt())
						.withId(xref.getId());
				list.add(dto);
			}
		}
		// An empty ErrorDTO is passed; totals and paging come from the Page.
		return ResponseHelper.resultList(xrefs, list, form, new ErrorDTO());
	}

	@Override
	@Transactional
	public ResponseData<Boolean> allowIpAddress(String id, String ipAddress) {
		ResponseData<Boolean> result;
		try {
			AdminUser adminUser = getUser(id);
			// The entity applies and checks the address.
			adminUser.addRestrictIpAddress(ipAddress);
			adminUser = adminUserService.save(adminUser);
			result = ResponseHelper.result(true);
		} catch (Exception e) {
			// Only an INVALID_IP_ADDRESS failure is rewrapped, tied to the "value" field as
			// updateRestriction does; any other error is returned as it is.
			if (e instanceof UserServiceException && ((UserServiceException) e).getErrorType().equals(UserServiceErrorType.INVALID_IP_ADDRESS)) {
				result = ResponseHelper.result(null, new ErrorDTO(new UserServiceException("value", ((UserServiceException) e).getErrorType())));
			} else {
				result = ResponseHelper.result(null, new ErrorDTO(e));
			}
		}
		return result;
	}

	@Override
	@Transactional
	public ResponseData<Boolean> removeAllowIpAddress(String id, String... ipAddress) {
		ResponseData<Boolean> result;
		try {
			AdminUser adminUser = getUser(id);

			// Accepts several addresses in one call; the entity removes them.
			adminUser.removeRestrictIpAddress(ipAddress);
			adminUser = adminUserService.save(adminUser);
			result = ResponseHelper.result(true);
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	@Override
	@Transactional
	public ResponseData<Boolean> addRole(String id, Long roleId) {
		ResponseData<Boolean> result;
		try {
			AdminUser adminUser = getUser(id);
			Role role = adminSecurityService.getById(roleId);
			// An unknown role id is reported as ROLE_IS_NOT_EXIST instead of linking nothing.
			if (role == null) {
				throw new UserServiceException(UserServiceErrorType.ROLE_IS_NOT_EXIST);
			}
			adminUser.addRole(role);
			adminUserService.save(adminUser);
			// Cleared after the save so the next authentication reads the new role set.
			GlobalAuthenticationProvider.clearCache(SiteType.ADMIN, adminUser.getLoginName());
			result = ResponseHelper.result(true);
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	/**
	 * The reverse of addRole, with the same lookup checks and cache clear.
	 */
	@Override
	public ResponseData<Boolean> removeRole(String id, Long roleId) {
		ResponseData<Boolean> result;
		try {
			AdminUser adminUser = getUser(id);
			Role role = adminSecurityService.getById(roleId);
			if (role == null) {
				throw new UserServiceException(UserServiceErrorType.ROLE_IS_NOT_EXIST);
			}
			adminUser.removeRole(role);
			adminUserService.save(adminUser);
			GlobalAuthenticationProvider.clearCache(SiteType.ADMIN, adminUser.getLoginName());
			result = ResponseHelper.result(true);
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	@Override
	@Transactional
	public ResponseData<Boolean> removeAdminUserRolesByXrefIds(List<Long> xrefIds) {
		ResponseData<Boolean> result;
		try {
			// A null or empty id list is reported as ROLE_IS_NOT_EXIST; otherwise the ids are
			// resolved to links and removed one by one.
			if (CollectionUtils.isNotEmpty(xrefIds)) {
				List<AdminUserRoleXref> xrefs = adminUserService.getAdminUserRoleXrefs(xrefIds);
				removeAdminUserRoleXrefs(xrefs);
				result = ResponseHelper.result(true);
			} else {
				throw new UserServiceException(UserServiceErrorType.ROLE_IS_NOT_EXIST);
			}
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	/**
	 * Each link is passed to removeRole, which reloads the user and role by id, saves and clears
	 * that user's cache. A user with three matching links is therefore loaded, saved and cleared
	 * three times.
	 */
	private void removeAdminUserRoleXrefs(List<AdminUserRoleXref> xrefs) {
		if (CollectionUtils.isNotEmpty(xrefs)) {
			for (AdminUserRoleXref xref : xrefs) {
				removeRole(xref.getAdminUser().getId(), xref.getRole().getId());
			}
		}
	}

	@Override
	@Transactional
	public ResponseData<Boolean> removeAdminUserRoles(String id, List<Long> roleIds) {
		try {
			// A blank user id, an empty role list and finding no matching links all produce the
			// same ROLE_IS_NOT_EXIST error.
			if (StringUtils.isEmpty(id) || CollectionUtils.isEmpty(roleIds)) {
				throw new UserServiceException(UserServiceErrorType.ROLE_IS_NOT_EXIST);
			}
			List<AdminUserRoleXref> xrefs = adminUserService.getAdminUserRoleXrefs(id, roleIds);
			if (CollectionUtils.isEmpty(xrefs)) {
				throw new UserServiceException(UserServiceErrorType.ROLE_IS_NOT_EXIST);
			} else {
				removeAdminUserRoleXrefs(xrefs);
			}
			return ResponseHelper.result(true);
		} catch (Exception e) {
			// Uses the overload that takes the exception directly, unlike the ErrorDTO form used
			// elsewhere.
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> deleteProfile(String id) {
		ResponseData<Boolean> result;
		try {
			AdminUser adminUser = getUser(id);
			AttachAsset profile = adminUser.getAsset();
			// A user with no profile, or an invalid one, still gets a true result; nothing is
			// changed.
			if (profile != null && profile.validateAsset()) {
				// The key is read before removeProfile clears the profile, because it is needed
				// after the save.
				String assetKey = profile.getAssetKey();
				adminUser.removeProfile();
				adminUserService.save(adminUser);
				deleteProfileAssetImage(assetKey);
			}
			result = ResponseHelper.result(true);
		} catch (Exception e) {
			result = ResponseHelper.result(null, new ErrorDTO(e));
		}
		return result;
	}

	/**
	 * Idempotent seeding: it creates the user only when no user with that login name exists in the
	 * tenant.
	 */
	@Override
	@Transactional
	public void createAdminUserIfAbsent(AdminUserCreateForm form) {
		AdminUser adminUser = adminUserService.findUserByLoginName(form.getLoginName(), form.getTenantAlias());
		if (adminUser == null) {
			log.info("Try to Initialize admin user...");
			log.info("Create AdminUser :: " + form.getLoginName());
			ResponseData<AdminUserDTO> created = createUser(form);
			// A failed creation is only logged, so startup continues without the user.
			if (created.isError()) {
				log.error("AdminUser not created :: " + form.getLoginName() + " :: " + created.getError().getMessage());
			}
		} else {
			log.info("Already registered Default AdminUser exist.");
		}
	}

	@Override
	public ResponseListData<AdminUserRestrictionDTO, AdminUserRestrictionSearchForm> getAdminUserRestrictions(AdminUserRestrictionSearchForm searchForm) {
		Page<AdminUserRestriction> restrictions = adminUserService.getAdminUserRestrictions(searchForm);
		List<AdminUserRestrictionDTO> list = new ArrayList<>();
		if (!restrictions.isEmpty()) {
			for (AdminUserRestriction restriction : restrictions.getContent()) {
				// The restriction type is shown by its getType() value rather than the enum
				// itself.
				AdminUserRestrictionDTO dto = new AdminUserRestrictionDTO()
						.withId(restriction.getId())
						.withValue(restriction.getValue())
						.withUserRestrictionType(restriction.getUserRestrictionType().getType())
						.withCreatedAt(restriction.getCreatedAt())
						.withUpdatedAt(restriction.getUpdatedAt());
				list.add(dto);
			}
		}
		// Like getUserRoleXrefs, it has no try block and passes an empty ErrorDTO.
		return ResponseHelper.resultList(restrictions, list, searchForm, new ErrorDTO());
	}

	@Override
	public ResponseListData<AttributeDTO, AttributeSearchForm> getAdminUserAttributes(AttributeSearchForm searchForm) {
		ResponseListWrapper<AttributeDTO, AttributeSearchForm> result = new ResponseListWrapper<>();
		result.setSearchForm(searchForm);
		try {
			List<AdminUserAttribute> list;
			// A null exact-match flag becomes false, so the default is a LIKE search.
			boolean exactMatch = BooleanUtils.toBoolean(searchForm.getExactMatch());
			if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
				HibernateSearchContext<AdminUserAttribute, AttributeSearchForm> context = new HibernateSearchContext<>(AdminUserAttribute.class, searchForm);
				// The form's parentId is matched exactly against the attribute's adminUserId,
				// which limits results to one user.
				context.addSearchPredicate(ConditionOperatorType.AND, "parentId", "adminUserId", QueryConditionType.EQUAL);
				if (exactMatch) {
					// Name and value share the same match mode; exact match cannot be applied to
					// just one of them.
					context.addSearchPredicate("name", QueryConditionType.EQUAL).addSearchPredicate("value", QueryConditionType.EQUAL);
				} else {
					context.addSearchPredicate("name", QueryConditionType.LIKE).addSearchPredicate("value", QueryConditionType.LIKE);
				}
				HibernateSearchResult<AdminUserAttribute> searchResult = context.getResult();
				result.setTotalCount(searchResult.getTotalCount());
				result.setTotalPage(searchResult.getTotalPage());
				list = searchResult.getResult().hits();
			} else {
				Page<AdminUserAttribute> attributes = adminUserService.getAdminUserAttributes(searchForm);
				result.setTotalCount(attributes.getTotalElements());
				result.setTotalPage(attributes.getTotalPages());
				list = attributes.getContent();
			}
			list.stream().forEach(attribute -> {
				// The id is turned into a string here, while findAdminUserAttribute passes the raw
				// id.
				AttributeDTO dto = new AttributeDTO()
						.withId(attribute.getId().toString())
						.withName(attribute.getName())
						.withValue(attribute.getValue())
						.withCustomField(attribute.getCustomField()).withCreatedAt(attribute.getCreatedAt())
						.withUpdatedAt(attribute.getUpdatedAt());
				result.addListItem(dto);
			});
			result.setSearchForm(searchForm);
		} catch (Exception e) {
			result.setError(new ErrorDTO(e));
		}
		return ResponseHelper.resultList(result);
	}

	@Override
	@Transactional
	public ResponseData<Boolean> addAttribute(String adminUserId, String name, String value) {
		try {
			AdminUser adminUser = getUser(adminUserId);
			Optional<AdminUserAttribute> other = adminUserService.findAdminUserAttributeByAdminUserIdAndName(adminUserId, name);
			if (other.isPresent()) {
				return ResponseHelper.result(false);
			}
			adminUser.addAttribute(name, value);
			adminUserService.save(adminUser);
			return ResponseHelper.result(true);
		} catch (UserServiceException e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	@Transactional
	public ResponseData<Boolean> removeAttributes(String id, Long[] attributeIds) {
		try {
			AdminUser adminUser = getUser(id);
			// An empty or null id array gives a false result instead of an error.
			if (adminUser != null && ArrayUtils.isNotEmpty(attributeIds)) {
				adminUserService.removeAdminUserAttributes(attributeIds);
				// Run after the removal so the user's update time moves even though only attribute
				// rows changed.
				adminUserService.syncUpdatedAt(id);
				return ResponseHelper.result(true);
			} else {
				return ResponseHelper.result(false);
			}
		} catch (UserServiceException e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	@Transactional
	public ResponseData<Boolean> updateAttribute(String adminUserId, Long attributeId, String name, String value) {
		// This lookup sits outside the try, so an exception it throws propagates instead of
		// becoming an error result.
		Optional<AdminUserAttribute> attribute = adminUserService.findAdminUserAttributeById(attributeId);
		try {
			// Checks in order: missing record is WRONG_ACCESS, another user's record is
			// NOT_OWNED_DATA, and a name taken by a different attribute of this user is
			// DUPLICATE_ATTRIBUTE_KEY.
			if (!attribute.isPresent()) {
				throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
			}
			AdminUserAttribute attr = attribute.get();
			if (!attr.getAdminUser().getId().equals(adminUserId)) {
				throw new UserServiceException(UserServiceErrorType.NOT_OWNED_DATA);
			}
			Optional<AdminUserAttribute> other = adminUserService.findAdminUserAttributeByAdminUserIdAndName(adminUserId, name);
			// Keeping an attribute's own name passes. Example: renaming attribute 7 from "dept" to
			// "dept" finds 7 itself; renaming it to "team" while attribute 9 holds "team" fails.
			if (other.isPresent() && !other.get().getId().equals(attributeId)) {
				throw new UserServiceException("name", UserServiceErrorType.DUPLICATE_ATTRIBUTE_KEY);
			}
			attr.setName(name);
			attr.setValue(value);
			adminUserService.save(attr);
			adminUserService.syncUpdatedAt(adminUserId);
			return ResponseHelper.result(true);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> updateRestriction(String adminUserId, Long recordId, String value) {
		try {
			Optional<AdminUserRestriction> restriction = adminUserService.findAdminUserRestrictionById(recordId);
			if (!restriction.isPresent()) {
				throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
			}
			AdminUserRestriction rest = restriction.get();
			// Ownership is checked before the value, so a wrong owner reports NOT_OWNED_DATA even
			// when the value is also invalid.
			if (!rest.getAdminUser().getId().equals(adminUserId)) {
				throw new UserServiceException(UserServiceErrorType.NOT_OWNED_DATA);
			}
			if (!IpAddressUtil.validate(value)) {
				throw new UserServiceException("value", UserServiceErrorType.INVALID_IP_ADDRESS);
			}
			rest.setValue(value);
			adminUserService.save(rest);
			adminUserService.syncUpdatedAt(adminUserId);
			return ResponseHelper.result(true);
		} catch (Exception e) {
			// On failure the data is false rather than null, together with the error.
			return ResponseHelper.result(false, new ErrorDTO(e));
		}
	}

	@Override
	public ResponseData<AttributeDTO> findAdminUserAttribute(String adminUserId, Long recordId) {
		ResponseData<AttributeDTO> result;
		try {
			Optional<AdminUserAttribute> attribute = adminUserService.findAdminUserAttributeById(recordId);
			// Uses the same missing-record and ownership checks as updateAttribute.
			if (!attribute.isPresent()) {
				throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
			}
			AdminUserAttribute attr = attribute.get();
			if (!attr.getAdminUser().getId().equals(adminUserId)) {
				throw new UserServiceException(UserServiceErrorType.NOT_OWNED_DATA);
			}
			AttributeDTO dto = new AttributeDTO().withId(attr.getId())
					.withName(attr.getName())
					.withValue(attr.getValue())
					.withCreatedAt(attr.getCreatedAt())
					.withUpdatedAt(attr.getUpdatedAt());
			result = ResponseHelper.result(dto);
		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}

	@Override
	public ResponseData<AdminUserRestrictionDTO> findAdminUserRestriction(String adminUserId, Long recordId) {
		ResponseData<AdminUserRestrictionDTO> result;
		try {
			Optional<AdminUserRestriction> restriction = adminUserService.findAdminUserRestrictionById(recordId);
			// Uses the same missing-record and ownership checks as updateRestriction.
			if (!restriction.isPresent()) {
				throw new UserServiceException(UserServiceErrorType.WRONG_ACCESS);
			}
			AdminUserRestriction rest = restriction.get();
			if (!rest.getAdminUser().getId().equals(adminUserId)) {
				throw new UserServiceException(UserServiceErrorType.NOT_OWNED_DATA);
			}
			AdminUserRestrictionDTO dto = new AdminUserRestrictionDTO()
					.withId(rest.getId())
					.withUserRestrictionType(rest.getUserRestrictionType().getType())
					.withValue(rest.getValue())
					.withCreatedAt(rest.getCreatedAt())
					.withUpdatedAt(rest.getUpdatedAt());
			result = ResponseHelper.result(dto);
		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}

	@Override
	public ResponseData<Boolean> updateHiddenStatus(String id, Boolean hidden) {
		try {
			// The returned user is not used, but any exception it throws becomes the error result
			// before the target user is loaded.
			UserServiceHelper.getCurrentUser(SiteType.ADMIN);
			AdminUser adminUser = getUser(id);
			adminUser.setHidden(hidden);
			adminUserService.save(adminUser);
			return ResponseHelper.result(true);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<AdminUserDTO> retrieveUserByLoginName(String loginName) {
		// Uses the same programmatic transaction pattern as retrieveUser, closed in finally.
		TransactionStatus status = TransactionHelper.createTransaction("findUserInfo", TransactionDefinition.PROPAGATION_REQUIRED);
		try {
			// Uses the single-argument lookup, which passes no tenant alias, unlike createUser and
			// createAdminUserIfAbsent.
			AdminUser adminUser = adminUserService.findUserByLoginName(loginName);
			if (adminUser == null) {
				// A missing user is reported as an AuthenticationException here, not the
				// UserServiceException that getUser throws.
				throw new AuthenticationException(AuthenticationErrorType.USER_NOT_FOUND);
			}
			AdminUserDTO dto = build(adminUser);
			return ResponseHelper.result(dto);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		} finally {
			TransactionHelper.finalizeTransaction(status, false);
		}
	}

	private void deleteProfileAssetImage(String assetKey) {
		EventRequest request = new EventRequest().withServiceName("micro-asset").withEvent("ASSET-DELETE").addProperty("assetKey", assetKey);
	}

	private String getTenantAlias() throws AuthenticationException {
		SimpleAuthentication authentication = SecurityContextResolver.getAuthentication();
		if (authentication != null && authentication.getTenantAlias() != null) {
			return authentication.getTenantAlias();
		} else {
			throw new AuthenticationException(AuthenticationErrorType.TENANT_NOT_FOUND);
		}
	}

	/**
	 * The full form used by single-user responses, sub-collections included.
	 */
	private AdminUserDTO build(AdminUser adminUser) {
		return build(adminUser, true);
	}

	/**
	 * A user without a phone has no phone number. includeSubCollection false skips roles,
	 * attributes, restrictions and IP restrictions.
	 */
	private AdminUserDTO build(AdminUser adminUser, boolean includeSubCollection) {
		AdminUserDTO dto = AdminUserDTO.builder()
				.id(adminUser.getId())
				.loginName(adminUser.getLoginName())
				.active(adminUser.isActive())
				.createdAt(adminUser.getCreatedAt())
				.createdBy(adminUser.getCreatedBy())
				.emailAddress(adminUser.getEmailAddress())
				.name(adminUser.getName())
				.phoneNumber(adminUser.getPhone() == null ? null : adminUser.getPhone().getPhoneNumber())
				.tenantAlias(adminUser.getTenantAlias())
				.updatedAt(adminUser.getUpdatedAt())
				.updatedBy(adminUser.getUpdatedBy())
				.profile(adminUser.getAsset())
				.lastLoggedIn(adminUser.getLastLoggedIn())
				.build()
				.withHasMfaSecret(adminUser.hasMfaSecret());
		// searchUser passes false for list rows; single-user responses pass true.
		if (includeSubCollection) {
			try {
				setAdminUserSubCollections(adminUser, dto);
			} catch (Exception e) {
				throw e;
			}
		}
		return dto;
	}

	/**
	 * Protected so subclasses can add or change collection data on the DTO.
	 */
	protected void setAdminUserSubCollections(AdminUser adminUser, AdminUserDTO dto) {
		dto.setIpRestrictions(adminUser.getIpRestrictions());
		dto.setLastPasswordModifiedAt(adminUser.getLastPasswordModifiedAt());
		dto.setRoleIds(adminUser.getAllRoleIds());
		dto.setAttributes(adminUser.getAllAttributes());
		if (CollectionUtils.isNotEmpty(adminUser.getRestrictions())) {
			for (AdminUserRestriction restriction : adminUser.getRestrictions()) {
				// These restriction DTOs carry only id, type and value, without the timestamps
				// getAdminUserRestrictions includes.
				dto.addRestriction(new AdminUserRestrictionDTO().withId(restriction.getId())
						.withUserRestrictionType(restriction.getUserRestrictionType().getType())
						.withValue(restriction.getValue())
				);
			}
		}
	}

	/**
	 * Not part of the implemented interfaces. Like addRole, it clears the user's cache after the
	 * save so the new active flag takes effect at the next authentication.
	 */
	public ResponseData<Boolean> changeActiveStatus(String entityId, boolean active) {
		try {
			AdminUser adminUser = getUser(entityId);
			adminUser.setActive(active);
			adminUserService.save(adminUser);
			GlobalAuthenticationProvider.clearCache(SiteType.ADMIN, adminUser.getLoginName());
			return ResponseHelper.result(true);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}
}
