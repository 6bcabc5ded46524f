/*
 * Enables Spring MVC and scans every component under io.lanrara.tenant, but only when the tenant
 * microservice flag is true and the monolithic flag is false. Both flags default to false, so
 * nothing here is active unless tenant is set.
 */
package io.lanrara.tenant.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@ConditionalOnExpression("${platform.config.microservice.tenant:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
@EnableWebMvc
@ComponentScan(
        value = {"io.lanrara.tenant"}
)
public class TenantControllerSetting implements WebMvcConfigurer {
}
