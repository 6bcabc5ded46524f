package io.lanrara.endpoint.cms;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Client of the CMS service for admin profile images. The service is reached at
 * platform.config.endpoint.cms.url.
 */
@FeignClient(name = "micro-cms", contextId = "rcmProfileClientService", url = "${platform.config.endpoint.cms.url:http://localhost:8080}")
public interface ProfileClientService {
}
