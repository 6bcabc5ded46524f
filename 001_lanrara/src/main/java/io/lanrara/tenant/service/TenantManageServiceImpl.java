/*
 * Application service behind TenantManageService that turns tenant, site and site auth provider
 * forms into domain changes through TenantService, and wraps results and caught exceptions in
 * ResponseData or ResponseListData objects. Writes load the entity, change it in memory and save
 * it back. Site changes are made on the owning Tenant's site list and persisted by saving that
 * tenant. The private helpers getTenantById, getTenantByAlias and getSiteFromId turn null lookups
 * into TenantServiceException, and the surrounding catch blocks turn that into an ErrorDTO.
 * Marking a tenant or site as default clears the flag on an earlier holder in the same call.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.tenant.data.SiteAuthProviderDTO;
import io.lanrara.tenant.data.SiteAuthProviderForm;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.SiteForm;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.SiteUpdateForm;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.data.TenantForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.domain.Contract;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.SiteAuthProvider;
import io.lanrara.tenant.domain.Tenant;
import io.lanrara.tenant.management.service.ContractServiceHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name rcmTenantManageService.
 */
@Service("rcmTenantManageService")
public class TenantManageServiceImpl implements TenantManageService {
    /**
     * Used by createTenantIfAbsent for failed creations and by adjustDefaultTenantIfNeeded for a
     * refused unset of the default flag.
     */
    private static final Logger log = LoggerFactory.getLogger(TenantManageServiceImpl.class);

    /**
     * Tenant, site and auth provider loads and saves go through this service. The exceptions are
     * the Hibernate search path in searchSiteAuthProviders and the static contract lookup in
     * updateSite.
     */
    private final TenantService tenantService;

    public TenantManageServiceImpl(TenantService tenantService, ContractService contractService){
        this.tenantService = tenantService;
    }

    /**
     * 새로운 테넌트를 생성한다.
     *
     * @param tenantForm 테넌트 폼
     * @return 테넌트 생성 결과
     */
    @Override
    @Transactional
    public ResponseData<Long> createTenant(TenantForm tenantForm) {
        ResponseData<Long> result;

        try {
            // The id is read from the instance returned by save, so the variable is reassigned
            // rather than keeping the unsaved object.
            Tenant tenant = Tenant.create(tenantForm);
            tenant = tenantService.save(tenant);
            result = ResponseHelper.result(tenant.getId());
        } catch (TenantServiceException e) {
            // Only TenantServiceException is caught here and becomes a null id plus an ErrorDTO;
            // other runtime exceptions leave the method.
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return result;
    }

    /**
     * 테넌트 정보를 조회한다.
     *
     * @param id 테넌트 id
     * @return 테넌트 정보
     */
    @Override
    public ResponseData<TenantDTO> retrieveTenantById(Long id) {
        TenantDTO result;
        ErrorDTO error;
        try {
            // An unknown id becomes TENANT_NOT_FOUND through getTenantById and is returned as an
            // ErrorDTO with a null body.
            Tenant tenant = getTenantById(id);
            result = TenantServiceHelper.build(tenant);
            error = null;
        } catch (Exception e) {
            result = null;
            error = new ErrorDTO(e);
        }
        return ResponseHelper.result(result, error);
    }

    /**
     * 테넌트 정보를 수정한다. 수정 가능한 정보는 아래와 같다.<br>
     * - 테넌트 이름<br>
     * - 테넌트 설명<br>
     * - tenant Url<br>
     * <br>
     * 다음 정보는 수정할 수 없다.<br>
     * - 테넌트 alias<br>
     * - 자료 권한 설정<br>
     *
     * @param tenantId   테넌트 id
     * @param tenantForm 업데이트할 테넌트 정보
     * @return 수정 결과
     */
    @Override
    @Transactional
    public ResponseData<Boolean> updateTenant(Long tenantId, TenantForm tenantForm) {
        ResponseData<Boolean> result;
        try {
            // Loads or fails with TENANT_NOT_FOUND. The alias check that follows calls equals on
            // the stored alias, so a null alias in the form also fails with TENANT_NOT_MATCH.
            Tenant tenant = getTenantById(tenantId);

            // 테넌트 alias는 바꾸지 못하게 한다.
            if (!tenant.getAlias().equals(tenantForm.getAlias()))
                throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_MATCH);

            //기본정보 업데이트
            tenant.setName(tenantForm.getName());
            // Name and description are copied exactly as sent, so a null in the form clears the
            // stored value.
            tenant.setDescription(tenantForm.getDescription());

            //URL validation
            List<String> adminUrls = TenantServiceHelper.validateUrls(tenantForm.getAdminUrls(), tenantId, null);
            // validateUrls receives the tenant id and a null site id. The admin URLs are replaced
            // only when it returns a non-empty list, so a form without URLs keeps the existing
            // ones.
            if (CollectionUtils.isNotEmpty(adminUrls)) tenant.setAdminUrls(adminUrls.toArray(new String[0]));

            //기본테넌트 여부 업데이트
            adjustDefaultTenantIfNeeded(tenantForm, tenant);

            // adjustDefaultTenantIfNeeded may already have saved a different tenant. This save
            // persists this tenant's name, description, URLs and default flag.
            tenant = tenantService.save(tenant);

            result = ResponseHelper.result(true);
        } catch (TenantServiceException e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        return result;
    }

    /**
     * 호출받은 테넌트를 비활성화시킨다.
     *
     * @param ids 비활성화할 테넌트 id
     * @return 비활성화 결과
     */
    @Override
    public ResponseData<Boolean> deActiveTenants(Long... ids) {
        ResponseData<Boolean> result;

        try {
            // A null or empty id array is reported as TENANT_NOT_MATCH rather than as a plain
            // false.
            if (ArrayUtils.isEmpty(ids)) throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_MATCH);

            // deleted turns true once any id resolves, and ids without a tenant are skipped. For
            // ids {5, 99} where only 5 exists, tenant 5 is marked inactive and true is returned.
            // Tenants are flagged inactive, not removed.
            boolean deleted = false;
            for (Long id : ids) {
                Tenant tenant = tenantService.getById(id);
                if (tenant != null) {
                    tenant.setActive(false);
                    tenantService.save(tenant);
                    deleted = true;
                }
            }
            result = ResponseHelper.result(deleted);
        } catch (Exception e) {
            // Any exception, including the empty-array case, goes through the exception overload
            // of ResponseHelper.result.
            result = ResponseHelper.result(e);
        }

        return result;
    }

    /**
     * Turns a null lookup into TENANT_NOT_FOUND, so callers can use the returned tenant without a
     * null check.
     */
    private Tenant getTenantById(Long id) throws TenantServiceException {
        Tenant tenant = tenantService.getById(id);
        if (tenant == null) throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
        return tenant;
    }

    /**
     * Same contract as getTenantById, but looked up by alias.
     */
    private Tenant getTenantByAlias(String alias) throws TenantServiceException {
        Tenant tenant = tenantService.findTenantByAlias(alias);
        if (tenant == null) throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
        return tenant;
    }

    /**
     * 테넌트를 삭제한다.
     *
     * @param tenantId 삭제할 테넌트 id
     * @return 삭제 결과
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteTenant(Long tenantId) {
        ResponseData<Boolean> result;

        try {
            Tenant tenant = getTenantById(tenantId);
            // A missing id never reaches delete. It yields false with a TENANT_NOT_FOUND error.
            tenantService.delete(tenant);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }

        return result;
    }

    /**
     * 사이트를 생성한다.
     *
     * @param tenantId 사이트가 속한 테넌트 id
     * @param form     사이트 폼
     * @return 생성된 사이트 id
     */
    @Override
    @Transactional
    public ResponseData<Long> createSite(Long tenantId, SiteForm form) {
        try {
            // The tenant is resolved by id and its alias is written into the caller's form,
            // because the other createSite overload locates the tenant only by alias.
            Tenant tenant = getTenantById(tenantId);
            form.setTenantAlias(tenant.getAlias());
            return createSite(form);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }

    @Override
    @Transactional
    public ResponseData<Long> createSite(SiteForm form) {
        ResponseData<Long> result;

        try {
            // The result is used directly. Any exception from here through the save is caught
            // below and returned as a null id with an ErrorDTO.
            Tenant tenant = tenantService.findTenantByAlias(form.getTenantAlias());

            tenant.addSite(form);

            tenant = tenantService.save(tenant);

            // The new site's id is taken from the last element of the saved tenant's site list,
            // which relies on addSite appending. With two existing sites, addSite makes three and
            // get(2) is the new one.
            Site site = tenant.getSites().get(tenant.getSites().size() - 1);

            // Success carries an empty ErrorDTO rather than a null error.
            result = ResponseHelper.result(site.getId(), new ErrorDTO());
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }

        return result;
    }

    /**
     * 사이트 정보를 조회한다.
     *
     * @param siteId 사이트 id
     * @return 사이트 정보
     */
    @Override
    @Transactional
    public ResponseData<SiteDTO> getSite(Long siteId) {
        ResponseData<SiteDTO> result;
        try {
            // getSite passes null as the tenant id; a null result becomes SITE_NOT_FOUND.
            Site site = getSiteFromId(null, siteId);
            // Calling size() touches both collections so they are loaded inside this transaction
            // before buildSite reads them with its second argument set to true.
            site.getSiteContractXrefs().size();
            site.getSiteAuthProviders().size();
            result = ResponseHelper.result(TenantServiceHelper.buildSite(site, true));
        } catch (Exception e) {
            result = ResponseHelper.result(null, new ErrorDTO(e));
        }
        return result;
    }

    private Site getSiteFromId(Long tenantId, Long siteId) throws TenantServiceException {
        Site site = tenantService.findSiteByTenantIdAndSiteId(tenantId, siteId);
        if (site == null) throw new TenantServiceException(TenantServiceErrorType.SITE_NOT_FOUND);
        return site;
    }

    /**
     * 사이트 정보를 수정한다.
     *
     * @param form 업데이트할 사이트 정보
     * @return 수정 결과
     */
    @Override
    @Transactional
    public ResponseData<Boolean> updateSite(SiteUpdateForm form) {
        ResponseData<Boolean> result;
        try {
            Tenant tenant;
            // The alias wins when it is non-empty. The tenant id is used only when the alias is
            // null or empty.
            if (StringUtils.isNotEmpty(form.getTenantAlias())) {
                tenant = getTenantByAlias(form.getTenantAlias());
            } else {
                tenant = getTenantById(form.getTenantId());
            }
            // shouldAdjustDefaultSite lets only the first other default site be cleared. match
            // records whether the form's site id belongs to this tenant at all.
            boolean shouldAdjustDefaultSite = true;
            boolean match = false;
            for (Site site : CollectionUtils.emptyIfNull(tenant.getSites())) {
                if (site.getId().equals(form.getSiteId())) {
                    //기본정보 업데이트
                    site.setName(form.getName());
                    // Name and description are copied as sent. The default flag below is only ever
                    // set to true on the edited site, never cleared.
                    site.setDescription(form.getDescription());

                    //기본사이트 업데이트
                    if (form.isDefaultSite()) site.setDefaultSite(true);

                    //사이트 주소 업데이트
                    List<String> urls = TenantServiceHelper.validateUrls(form.getUrls(), tenant.getId(), form.getSiteId());
                    // URLs follow the same rule as tenant admin URLs, but validateUrls also
                    // receives the site id. They are replaced only when the validated list is
                    // non-empty.
                    if (CollectionUtils.isNotEmpty(urls)) {
                        site.setUrls(urls.toArray(new String[]{}));
                    }

                    //계약 정보 변경
                    if (CollectionUtils.isNotEmpty(form.getContracts())) {
                        // The listed ids are passed to removeSiteContracts, then each is looked up
                        // through ContractServiceHelper and added. A null or empty contract list
                        // leaves the site's contracts untouched.
                        List<Long> contractIds = form.getContracts();
                        site.removeSiteContracts(contractIds);
                        for (Long contractId : form.getContracts()) {
                            Contract contract = ContractServiceHelper.findById(contractId);
                            site.addSiteContract(contract);
                        }

                    }
                    match = true;
                } else {
                    // Example: sites A (default), B and C, with the form editing C and defaultSite
                    // true. C is set to default and A is cleared; the flag then stops any further
                    // clearing.
                    if (form.isDefaultSite()) { //수정된 사이트가 default 일때, 기존 정보를 false로 변경
                        if (shouldAdjustDefaultSite && site.isDefaultSite()) {
                            site.setDefaultSite(false);
                            shouldAdjustDefaultSite = false;
                        }
                    }
                }
            }
            // Checked only after the loop, so an id not belonging to the tenant fails with
            // SITE_NOT_MATCH. The catch below turns that into false with an error.
            if (!match) throw new TenantServiceException(TenantServiceErrorType.SITE_NOT_MATCH);
            tenantService.save(tenant);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    /**
     * 사이트를 삭제한다.
     *
     * @param tenantId 테넌트 id
     * @param siteIds  사이트 id
     * @return 삭제 결과
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteSite(Long tenantId, Long... siteIds) {
        ResponseData<Boolean> result;
        try {
            Tenant tenant = getTenantById(tenantId);
            boolean deleted = false;
            // Removal goes through the iterator of the tenant's own site list, so the list can
            // change while it is walked. The change reaches storage through the tenant save below.
            Iterator<Site> iterator = tenant.getSites().iterator();

            while (iterator.hasNext()) {
                Site site = iterator.next();
                // Each site is compared with every requested id. Ids without a site are ignored as
                // long as at least one matched.
                for (Long siteId : siteIds) {
                    if (site.getId().equals(siteId)) {
                        iterator.remove();
                        deleted = true;
                    }
                }
            }
            // Reached when nothing matched, including an empty siteIds array.
            if (!deleted) throw new TenantServiceException(TenantServiceErrorType.SITE_NOT_FOUND);
            tenantService.save(tenant);
            result = ResponseHelper.result(true);
        } catch (Exception e) {
            result = ResponseHelper.result(false, new ErrorDTO(e));
        }
        return result;
    }

    /**
     * 사이트 검색
     *
     * @param searchForm 사이트 검색 폼
     * @return 검색 결과
     */
    @Override
    public ResponseListData<SiteDTO, SiteSearchForm> searchSites(SiteSearchForm searchForm) {
        ResponseListWrapper<SiteDTO, SiteSearchForm> result = new ResponseListWrapper<>();
        try {
            result.setSearchForm(searchForm);
            // The page query is delegated to TenantService. Each site is built with the second
            // buildSite argument false, unlike getSite.
            Page<Site> sites = tenantService.getSites(searchForm);

            sites.stream().forEach(site -> {
                SiteDTO dto = TenantServiceHelper.buildSite(site, false);
                result.addListItem(dto);
            });
            // Totals come from the Page, not from the number of DTOs added.
            result.setTotalCount(sites.getTotalElements());
            result.setTotalPage(sites.getTotalPages());
        } catch (Exception e) {
            // On failure the wrapper still carries the search form, plus any items added before
            // the exception.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * 테넌트 검색
     *
     * @param searchForm 테넌트 검색 폼
     * @return 검색 결과
     */
    @Override
    public ResponseListData<TenantDTO, TenantSearchForm> searchTenants(TenantSearchForm searchForm) {
        ResponseListWrapper<TenantDTO, TenantSearchForm> result = new ResponseListWrapper<>();
        // Set before the try, so the search form is echoed back even when the query fails.
        result.setSearchForm(searchForm);

        try {
            Page<Tenant> tenants = tenantService.getTenants(searchForm);
            tenants.stream().forEach(tenant -> {
                TenantDTO dto = TenantServiceHelper.build(tenant);
                result.addListItem(dto);
            });
            // Count and page total come from the Page metadata of the tenant query.
            result.setTotalCount(tenants.getTotalElements());
            result.setTotalPage(tenants.getTotalPages());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    @Transactional
    public void createTenantIfAbsent(TenantForm tenantForm) {
        // The read-only lookup only tests whether the alias exists. createTenant's ResponseData is
        // not returned, so a creation error is logged.
        Tenant tenant = tenantService.findReadonlyTenantByAlias(tenantForm.getAlias());
        if (tenant == null) {
            ResponseData<Long> created = createTenant(tenantForm);
            if (created.isError()) log.error("Tenant not created :: {} :: {}", tenantForm.getAlias(), created.getError().getMessage());
        }
    }

    /**
     * 테넌트 Alias 로 테넌트 조회
     *
     * @param alias 테넌트 Alias
     * @return 테넌트 정보
     */
    @Override
    public ResponseData<TenantDTO> retrieveTenantByAlias(String alias) {
        TenantDTO result;
        ErrorDTO error;
        try {
            Tenant tenant = tenantService.findReadonlyTenantByAlias(alias);
            if (tenant == null) {
                throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
            }
            result = TenantServiceHelper.build(tenant);
            error = null;
        } catch (Exception e) {
            result = null;
            error = new ErrorDTO(e);
        }
        return ResponseHelper.result(result, error);
    }

    /**
     * 사이트 인증 프로바이더를 검색한다.
     *
     * @param searchForm 검색 폼
     * @return 검색 결과
     */
    @Override
    public ResponseListData<SiteAuthProviderDTO, DefaultSearchForm> searchSiteAuthProviders(DefaultSearchForm searchForm) {
        ResponseListWrapper<SiteAuthProviderDTO, DefaultSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            List<SiteAuthProvider> list;


            // The configured search provider chooses between a Hibernate Search query and the
            // TenantService page query. Both paths fill the same list and totals.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                // The Hibernate path filters on siteId equal to the form's parentId.
                HibernateSearchContext<SiteAuthProvider, DefaultSearchForm> context = new HibernateSearchContext<>(SiteAuthProvider.class, searchForm).addSearchPredicate(ConditionOperatorType.AND, "siteId", QueryConditionType.EQUAL, searchForm.getParentId());
                HibernateSearchResult<SiteAuthProvider> searchResult = context.getResult();
                list = searchResult.getResult().hits();
                result.setTotalPage(searchResult.getTotalPage());
                result.setTotalCount(searchResult.getTotalCount());
            } else {
                // The repository path passes the whole form to TenantService.
                Page<SiteAuthProvider> siteAuthProviders = tenantService.getSiteAuthProviders(searchForm);
                list = siteAuthProviders.getContent();
                result.setTotalCount(siteAuthProviders.getTotalElements());
                result.setTotalPage(siteAuthProviders.getTotalPages());
            }

            // emptyIfNull lets a null hit list produce an empty result instead of an exception.
            for (SiteAuthProvider authProvider : CollectionUtils.emptyIfNull(list)) {
                SiteAuthProviderDTO dto = TenantServiceHelper.build(authProvider);
                result.addListItem(dto);
            }
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    /**
     * 사이트 인증 프로바이더를 삭제한다.
     *
     * @param siteAuthIds 사이트 인증 프로바이더 id 리스트
     * @return 삭제 결과
     */
    @Override
    @Transactional
    public ResponseData<Boolean> deleteSiteAuthProviders(Long... siteAuthIds) {
        try {
            // The boolean from TenantService is returned unchanged as the response body.
            boolean result = tenantService.deleteSiteAuthProviders(siteAuthIds);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseHelper.result(e);
        }

    }

    /**
     * 사이트 인증 프로바이더 정보를 조회한다.
     *
     * @param siteAuthId 사이트 인증 프로바이더 id
     * @return 사이트 인증 프로바이더 정보
     */
    @Override
    public ResponseData<SiteAuthProviderDTO> getSiteAuthProvider(Long siteAuthId) {
        try {
            Optional<SiteAuthProvider> data = tenantService.findSiteAuthProviderById(siteAuthId);
            // An empty Optional is reported as SITE_AUTH_PROVIDER_NOT_FOUND.
            if (data.isEmpty()) {
                throw new TenantServiceException(TenantServiceErrorType.SITE_AUTH_PROVIDER_NOT_FOUND);
            }
            SiteAuthProviderDTO dto = TenantServiceHelper.build(data.get());
            return ResponseHelper.result(dto);
        } catch (Exception e) {
            e.printStackTrace();
            return ResponseHelper.result(e);
        }

    }

    /**
     * 사이트 인증 프로바이더를 생성하거나 업데이트한다.
     *
     * @param form 사이트 인증 프로바이더 폼
     * @return 생성된 사이트 인증 프로바이더 정보
     */
    @Override
    @Transactional
    public ResponseData<SiteAuthProviderDTO> saveSiteAuthProvider(SiteAuthProviderForm form) {
        try {
            SiteAuthProvider siteAuthProvider;
            // A null id creates a new provider from the form. Otherwise the stored one is loaded
            // and updated in place, and an unknown id fails with SITE_AUTH_PROVIDER_NOT_FOUND.
            if (form.getId() == null) siteAuthProvider = SiteAuthProvider.create(form);
            else {
                Optional<SiteAuthProvider> data = tenantService.findSiteAuthProviderById(form.getId());
                if (data.isEmpty())
                    throw new TenantServiceException(TenantServiceErrorType.SITE_AUTH_PROVIDER_NOT_FOUND);
                siteAuthProvider = data.get();
                siteAuthProvider.update(form);
            }
            // The DTO is built from the instance returned by save, so a newly created provider
            // comes back with its assigned id.
            siteAuthProvider = tenantService.save(siteAuthProvider);
            return ResponseHelper.result(TenantServiceHelper.build(siteAuthProvider));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Called by updateTenant before it saves the edited tenant. An earlier default tenant is saved
     * here, inside the same transaction.
     */
    private void adjustDefaultTenantIfNeeded(TenantForm tenantForm, Tenant tenant) {
        if (!tenant.isDefaultTenant()) { //기본 테넌트가 아닌 경우
            if (BooleanUtils.toBoolean(tenantForm.getDefaultTenant())) { //기본 테넌트로 설정 하는 경우, 기존 테넌트의 기본세팅 default 로 해지
                // Example: tenant 3 is default and tenant 7 is edited with defaultTenant true.
                // Tenant 3 is cleared and saved, then tenant 7 takes the flag.
                Tenant previousDefault = tenantService.getDefaultTenant();
                if (previousDefault != null) {
                    previousDefault.setDefaultTenant(false);
                    tenantService.save(previousDefault);
                }
            }
            // The form value is copied as is, so null or false leaves a non-default tenant
            // non-default.
            tenant.setDefaultTenant(tenantForm.getDefaultTenant());
        } else { //기본 테넌트인 경우 기본 설정을 바꾸지 못함
            // Null counts as true here, so only an explicit false logs the warning. The flag stays
            // true either way.
            if (!BooleanUtils.toBooleanDefaultIfNull(tenantForm.getDefaultTenant(), true)) {
                log.warn("기본 설정을 해제할 수 없습니다. 기본 테넌트를 변경하고 싶다면 해당 테넌트의 기본 설정을 true 로 변경하면 됩니다." +
                        "You cannot turn off the default setting. If you want to change the default tenant, simply change the default setting for that tenant to true.");
            }
        }
    }
}
