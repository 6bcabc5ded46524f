package io.lanrara.common.servlet.config;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.catalina.connector.Connector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.embedded.tomcat.TomcatConnectorCustomizer;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;

/**
 * Base of the servlet configurations: builds the embedded Tomcat factory.
 */
public abstract class AbstractServletConfig {
    private static final Logger log = LoggerFactory.getLogger(AbstractServletConfig.class);

    /**
     * With httpsProxyMode, TLS ends at a proxy in front, so the plain connector is marked https
     * and secure. Otherwise requests that need a secure channel are redirected to httpsPort.
     */
    protected TomcatServletWebServerFactory buildTomcatEmbeddedServletContainerFactory(int httpsPort, boolean httpsProxyMode, GracefulShutdown gracefulShutdown) {
        TomcatServletWebServerFactory factory = new TomcatServletWebServerFactory();
        factory.addConnectorCustomizers(connector -> {
            if (httpsProxyMode) {
                connector.setScheme("https");
                connector.setSecure(true);
            } else {
                connector.setRedirectPort(httpsPort);
            }
        });
        factory.addConnectorCustomizers(gracefulShutdown);
        return factory;
    }

    /**
     * Seconds GracefulShutdown waits for running requests.
     */
    protected long getGracefulShutdownTimeout() {
        return 30;
    }

    /**
     * On context close, stops the connector from accepting requests and waits for the running ones
     * to finish, at most getGracefulShutdownTimeout() seconds.
     */
    public static class GracefulShutdown implements TomcatConnectorCustomizer, ApplicationListener<ContextClosedEvent> {
        private final AbstractServletConfig config;
        private volatile Connector connector;

        public GracefulShutdown(AbstractServletConfig config) {
            this.config = config;
        }

        @Override
        public void customize(Connector connector) {
            this.connector = connector;
        }

        @Override
        public void onApplicationEvent(ContextClosedEvent event) {
            Connector connector = this.connector;
            if (connector == null) {
                return;
            }
            connector.pause();
            Executor executor = connector.getProtocolHandler().getExecutor();
            if (executor instanceof ExecutorService executorService) {
                executorService.shutdown();
                try {
                    if (!executorService.awaitTermination(config.getGracefulShutdownTimeout(), TimeUnit.SECONDS)) {
                        log.warn("Tomcat thread pool did not finish within {} seconds", config.getGracefulShutdownTimeout());
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
