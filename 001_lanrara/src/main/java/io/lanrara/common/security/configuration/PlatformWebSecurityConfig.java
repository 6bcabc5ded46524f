package io.lanrara.common.security.configuration;

import io.lanrara.common.security.auth.filter.AccessTokenAuthenticationFilter;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Stateless token security. No route is closed at the URL level: a request with a valid access
 * token runs as its user, one without runs anonymously, and the routes marked @Secured check the
 * roles on their methods (401 for an anonymous caller, 403 for a missing role). Routes without
 * @Secured answer every caller, as their code decides.
 */
@Configuration
@EnableWebSecurity
public class PlatformWebSecurityConfig {

    @Bean
    public SecurityFilterChain platformSecurityFilterChain(HttpSecurity http, GatewayTokenAuthenticationService gatewayTokenAuthenticationService) throws Exception {
        http.csrf(csrf -> csrf.disable())
                .httpBasic(httpBasic -> httpBasic.disable())
                .formLogin(formLogin -> formLogin.disable())
                .logout(logout -> logout.disable())
                .requestCache(requestCache -> requestCache.disable())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .exceptionHandling(exception -> exception.authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)))
                .authorizeHttpRequests(authorize -> authorize.anyRequest().permitAll())
                .addFilterBefore(new AccessTokenAuthenticationFilter(gatewayTokenAuthenticationService), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
