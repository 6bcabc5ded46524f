/*
 * Converts tenant, site and auth-provider entities into DTOs and checks aliases and domain URLs
 * before they are stored. It reaches the service layer through two beans fetched by name from the
 * application context on first use and kept in static fields, so static callers need no injection.
 * Lookups go through the tenant service, while URL duplication checks go to the search service
 * once the URLs pass the format rules in validateUrls.
 */
package io.lanrara.tenant.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.tenant.exception.TenantServiceErrorType;
import io.lanrara.common.tenant.exception.TenantServiceException;
import io.lanrara.common.util.UrlUtil;
import io.lanrara.tenant.data.SiteAuthProviderDTO;
import io.lanrara.tenant.data.SiteDTO;
import io.lanrara.tenant.data.TenantDTO;
import io.lanrara.tenant.domain.Site;
import io.lanrara.tenant.domain.SiteAuthProvider;
import io.lanrara.tenant.domain.SiteContractXref;
import io.lanrara.tenant.domain.Tenant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.hibernate.search.engine.search.query.SearchResult;

public class TenantServiceHelper {
	private static TenantService tenantService;
	private static TenantSearchService tenantSearchService;
	
	private static TenantService getTenantService() {
		if(tenantService == null) {
			tenantService = ApplicationContextHolder.getBean("rcmTenantService", TenantService.class);
		}
		return tenantService;
	}
	
	private static TenantSearchService getTenantSearchService() {
		if(tenantSearchService == null) {
			tenantSearchService = ApplicationContextHolder.getBean("rcmTenantSearchService", TenantSearchService.class);
		}
		return tenantSearchService;
	}

	/**
	 * A null id throws TENANT_NOT_FOUND, but an id with no row returns null, so callers must
	 * handle both outcomes.
	 */
	public static TenantDTO getById(Long tenantId) throws TenantServiceException {
		if(tenantId == null) {
			throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
		}
		Tenant tenant = getTenantService().getById(tenantId);
		if(tenant == null) {
			return null;
		}
		return build(tenant, false);
	}	

	/**
	 * Goes through the read-only transactional lookup. A null or empty alias throws instead of
	 * returning null.
	 */
	public static TenantDTO getByAlias(String alias) throws TenantServiceException {
		if(StringUtils.isEmpty(alias)) {
			throw new TenantServiceException(TenantServiceErrorType.TENANT_NOT_FOUND);
		}
		Tenant tenant = getTenantService().findReadonlyTenantByAlias(alias);
		if(tenant == null) {
			return null;
		}
		return build(tenant, false);
	}
	
	/**
	 * An empty alias therefore raises TENANT_NOT_FOUND here rather than returning false.
	 */
	public static boolean isDuplicatedTenantAlias(String alias) throws TenantServiceException {
		return getByAlias(alias) != null;
	}	

	public static TenantDTO build(Tenant tenant) {
		return build(tenant, false);
	}
	
	public static TenantDTO build(Tenant tenant, boolean includeSite) {
		TenantDTO dto = new TenantDTO()
				.withId(tenant.getId())
				.withAlias(tenant.getAlias())
				.withName(tenant.getName())
				.withDescription(tenant.getDescription())
				.withDefaultTenant(tenant.isDefaultTenant())
				.withCreatedAt(tenant.getCreatedAt())
				.withUpdatedAt(tenant.getUpdatedAt())
				.withActive(tenant.isActive());
		
		// Sites are loaded by tenant id, and each one is built without its contracts and auth
		// providers. A null list adds no sites.
		if(includeSite) {
			Collection<Site> sites = getTenantService().getSites(tenant.getId());
			for(Site site : CollectionUtils.emptyIfNull(sites)) {
				dto.addSite(buildSite(site, false));
			}
		}
		return dto;
	}	
	
	public static SiteDTO buildSite(Site site, boolean includeSubCollection) {
		// Reads the owning tenant's id and alias, so the site must have a tenant.
		SiteDTO dto = new SiteDTO()
				.withId(site.getId())
				.withTenantId(site.getTenant().getId())
				.withTenantAlias(site.getTenant().getAlias())
				.withDefaultSite(site.isDefaultSite())
				.withAlias(site.getAlias())
				.withName(site.getName())
				.withDescription(site.getDescription())
				.withUrls(site.getUrls())
        .withAudit(AuditDTO.create(site))
				;
		// Each contract xref contributes only its contract id.
		if(includeSubCollection) {
			for(SiteContractXref xref : CollectionUtils.emptyIfNull(site.getSiteContractXrefs())) {
				dto.addSiteContract(xref.getContract().getId());
			}
			for(SiteAuthProvider provider : CollectionUtils.emptyIfNull(site.getSiteAuthProviders())) {
				SiteAuthProviderDTO providerDTO = build(provider);
				dto.addSiteAuthProvider(providerDTO);
			}
		}
		return dto;
	}	
	
	public static SiteAuthProviderDTO build(SiteAuthProvider provider) {
		return new SiteAuthProviderDTO()
				.withId(provider.getId())
				.withProviderType(provider.getProviderType())
				.withAudit(AuditDTO.create(provider))
				.withAttributes(provider.getAttributes())
				;
	}	
	
	public static boolean isDuplicatedSiteAlias(Long tenantId, String siteAlias) {
		Site site = getTenantService().findSiteByTenantIdAndAlias(tenantId, siteAlias);
		return site != null;
	}

	public static Site getDefaultSite() throws TenantServiceException {
		return getTenantService().getDefaultSite();
	}
	
	/**
	 * Asks the index for at most one tenant and one site already holding any of the URLs, and
	 * compares only that first hit. Example: URLs found on tenant 5 pass for tenantId 5, but throw
	 * DUPLICATED_URL for tenantId 7 or for a null tenantId, as on create.
	 */
	public static void validateDuplicateUrls(List<String> urls, Long tenantId, Long siteId) throws TenantServiceException {
		SearchResult<Tenant> tenantSearchResult = null;
		try {
			tenantSearchResult = getTenantSearchService().searchTenantByUrls(urls, 1);
		} catch (Exception e) {}
		if(tenantSearchResult != null && tenantSearchResult.total().hitCount() > 0) {
			Tenant tenant = tenantSearchResult.hits().get(0);
			// 자기 컨텍스트 변경 시는 예외
			if(tenantId == null || !Objects.equals(tenant.getId(), tenantId)) {
				throw new TenantServiceException(TenantServiceErrorType.DUPLICATED_URL);
			}
		}

		SearchResult<Site> siteSearchResult = null;
		try {
  		siteSearchResult = getTenantSearchService().searchSiteByUrls(urls, 1);
		} catch (Exception e) {}

		// This runs even after the tenant check passed, so a URL owned by the edited tenant still
		// clashes with any other site.
		if(siteSearchResult != null && siteSearchResult.total().hitCount() > 0) {
			Site site = siteSearchResult.hits().get(0);
			// 자기 컨텍스트 변경 시는 예외
      if(siteId == null || !Objects.equals(site.getId(), siteId)) {
        throw new TenantServiceException(TenantServiceErrorType.DUPLICATED_URL);  
      }
			
		}
	}

	public static void validateSiteAlias(String tenantAlias, String siteAlias) throws TenantServiceException {
		Site site = getTenantService().findSiteByTenantAliasAndSiteAlias(tenantAlias, siteAlias);
		if(site == null) {
			throw new TenantServiceException(TenantServiceErrorType.SITE_NOT_MATCH);
		}
	}

	/**
	 * Entries are returned unchanged and in order, scheme included. Only the host and port are
	 * inspected.
	 */
	public static List<String> validateUrls(List<String> urls) throws TenantServiceException {
		if(CollectionUtils.isEmpty(urls)) {
			throw new TenantServiceException(TenantServiceErrorType.DOMAIN_URL_NOT_FOUND);
		}
		List<String> refinedUrls = new ArrayList<>();
		for(String url : urls) {
			String inspectUrl = url;
			if(UrlUtil.hasProtocol(url)) {
				inspectUrl = StringUtils.substringAfter(url, "://");
			}
			refinedUrls.add(url);
			// Everything after the first colon must be digits, so an empty port like "host:" also
			// fails.
			if(inspectUrl.contains(":")) {
				String port = StringUtils.substringAfter(inspectUrl, ":"); 
				if(!NumberUtils.isDigits(port)) {
					throw new TenantServiceException(TenantServiceErrorType.NOT_VALID_DOMAIN_URL);	
				}
				inspectUrl = StringUtils.substringBefore(inspectUrl, ":");
			}
			if(!inspectUrl.equals("localhost")) {
				boolean isDomain = inspectUrl.matches("^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}");
				if(!isDomain) {
					throw new TenantServiceException(TenantServiceErrorType.NOT_VALID_DOMAIN_URL);
				}
			}
			
		}
		return refinedUrls;
	}

	/**
	 * Unlike the one-argument form, a null or empty list is accepted and yields a new empty list
	 * without querying the index.
	 */
	public static List<String> validateUrls(List<String> urls, Long tenantId, Long siteId) throws TenantServiceException {
		if(CollectionUtils.isNotEmpty(urls)) {
			List<String> tenantUrls = validateUrls(urls);
			validateDuplicateUrls(tenantUrls, tenantId, siteId);
			return tenantUrls;
		}
		return new ArrayList<>();
	}



}
