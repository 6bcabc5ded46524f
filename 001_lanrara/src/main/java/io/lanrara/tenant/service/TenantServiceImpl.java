/*
 * Reads and writes tenants, sites and site auth providers through the repositories held by
 * TenantDao, registered under the bean name TenantServiceHelper looks up. Single-record lookups
 * return null when nothing matches, while the default-site lookups throw TENANT_NOT_FOUND when no
 * tenant can be resolved. Paged listings wrap the search form in a SimpleSearchContext for the
 * repository's findAll. The save and delete methods run in transactions.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.tenant.dao.TenantDao;
import io.lanrara.tenant.data.SiteSearchForm;
import io.lanrara.tenant.data.TenantSearchForm;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.SiteAuthProvider;
import io.lanrara.tenant.domain.Tenant;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmTenantService")
public class TenantServiceImpl implements TenantService {
	private static final Logger log = LoggerFactory.getLogger(TenantServiceImpl.class);
	
	protected final TenantDao tenantDao;
	
	public TenantServiceImpl(TenantDao tenantDao) {
		this.tenantDao = tenantDao;
	}

	@Override
	public Tenant getDefaultTenant() {
		// Selects the tenant whose defaultTenant flag is true.
		Tenant tenant = this.tenantDao.getTenantRepository().getTenantByDefaultTenant(true);
		if(tenant != null) {
			return tenant;
		}
		// With no default tenant the answer is null, as for the other lookups here.
		return null;
	}	

	@Override
	public Tenant getById(Long tenantId) {
		Optional<Tenant> result = this.tenantDao.getTenantRepository().findById(tenantId);
		// An empty Optional becomes null, so callers test for null.
		return result.orElse(null);
	}

	@Override
	public Tenant findTenantByAlias(String alias) {
		return this.tenantDao.getTenantRepository().findTenantByAlias(alias);
	}

	@Override
	@Transactional(readOnly = true)
	public Tenant findReadonlyTenantByAlias(String alias) {
		return this.tenantDao.getTenantRepository().findTenantByAlias(alias);
	}
	
	@Override
  @Transactional
  public Tenant save(Tenant tenant) {
		return this.tenantDao.getTenantRepository().save(tenant);
  }

	@Override
	@Transactional
	public void delete(Tenant tenant) {
		this.tenantDao.getTenantRepository().delete(tenant);
	}

	@Override
	public Page<Site> getSites(SiteSearchForm searchForm) {
		SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Site.class, searchForm, "defaultSite");
		return tenantDao.getSiteRepository().findAll(simpleSearchContext);
	}
	
	@Override
	public Site getSiteById(Long siteId) {
    return tenantDao.getSiteRepository().getById(siteId);
	}

	@Override
	public Site getDefaultSite() throws TenantServiceException {
		// A missing default tenant reaches getDefaultSite(Tenant) as null and becomes
		// TENANT_NOT_FOUND.
		Tenant tenant = getDefaultTenant();
		return getDefaultSite(tenant);
	}

	@Override
	public Site getDefaultSite(Long tenantId) throws TenantServiceException {
		// An unknown id resolves to null the same way and throws TENANT_NOT_FOUND.
		Tenant tenant = getById(tenantId);
		return getDefaultSite(tenant);
	}

	@Override
	public Site getDefaultSite(Tenant tenant) throws TenantServiceException {
		if(tenant == null) {
			throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
		}
		// Picks the site flagged as default within this tenant.
		return tenantDao.getSiteRepository().getSiteByDefaultSiteAndTenant(true, tenant);
	}

	@Override
	public List<Site> getSites(Long tenantId) {
		return tenantDao.getSiteRepository().getSitesByTenantId(tenantId);
	}

	@Override
	public Site findSiteByTenantIdAndAlias(Long tenantId, String siteAlias) {
		return tenantDao.getSiteRepository().getSiteByTenantIdAndAlias(tenantId, siteAlias);
	}
	
	@Override
	public Site findSiteByTenantIdAndSiteId(Long tenantId, Long siteId) {
	  // Without a tenant id the site is found by its id alone. Otherwise it must also belong to
	  // the given tenant.
	  if(tenantId == null) {
	    Optional<Site> site = tenantDao.getSiteRepository().findById(siteId);
	    return site.orElse(null);
	  }
		return tenantDao.getSiteRepository().findSiteByTenantIdAndSiteId(tenantId, siteId);
	}

	@Override
	public Site findSiteByTenantAliasAndSiteAlias(String tenantAlias, String siteAlias) {
		return tenantDao.getSiteRepository().findSiteByTenantAliasAndSiteAlias(tenantAlias, siteAlias);
	}

	@Override
	public Page<Tenant> getTenants(TenantSearchForm searchForm) {
		SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Tenant.class, searchForm, "defaultTenant");
		return tenantDao.getTenantRepository().findAll(simpleSearchContext);
	}

	@Override
	public Page<SiteAuthProvider> getSiteAuthProviders(DefaultSearchForm searchForm) {
		// Limits the page to providers whose site id equals the form's parentId.
		SimpleSearchContext simpleSearchContext = new SimpleSearchContext(SiteAuthProvider.class, searchForm)
				.addSearchPredicate(ConditionOperatorType.AND, "site.id", QueryConditionType.EQUAL, searchForm.getParentId());
		return tenantDao.getAuthProviderRepository().findAll(simpleSearchContext);
	}
	
	@Override
	@Transactional
	public boolean deleteSiteAuthProviders(Long... siteAuthIds) {
		// Failure is reported through the return value: an exception from the bulk delete is
		// printed and becomes false instead of propagating.
		try {
			tenantDao.getAuthProviderRepository().deleteAllById(Arrays.asList(siteAuthIds));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public Optional<SiteAuthProvider> findSiteAuthProviderById(Long siteAuthId) {
		return tenantDao.getAuthProviderRepository().findById(siteAuthId);
	}

	@Override
	@Transactional
	public SiteAuthProvider save(SiteAuthProvider siteAuthProvider) {
		return tenantDao.getAuthProviderRepository().save(siteAuthProvider);
	}
}
