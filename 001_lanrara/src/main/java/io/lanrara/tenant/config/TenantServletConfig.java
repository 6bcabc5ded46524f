/*
 * In tenant microservice mode, supplies the embedded Tomcat factory built by the inherited
 * buildTomcatEmbeddedServletContainerFactory. It passes the HTTPS port (default 8281), the
 * proxy-mode flag (default false) and a GracefulShutdown built from this configuration.
 */
package io.lanrara.tenant.config;

import io.lanrara.common.servlet.config.AbstractServletConfig;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnExpression("${platform.config.microservice.tenant:false} && !${platform.config.microservice.monolithic:false}")
@Configuration
public class TenantServletConfig extends AbstractServletConfig {
    @Value("${https.port:8281}")
    protected int httpsServerPort;

    @Value("${https.proxy.mode:false}")
    protected boolean httpsProxyMode;

    @Bean
    public GracefulShutdown gracefulShutdown() {
        return new GracefulShutdown(this);
    }

    @Bean
    public TomcatServletWebServerFactory tomcatEmbeddedServletContainerFactory(final GracefulShutdown gracefulShutdown) {
        return buildTomcatEmbeddedServletContainerFactory(httpsServerPort, httpsProxyMode, gracefulShutdown);
    }
}
