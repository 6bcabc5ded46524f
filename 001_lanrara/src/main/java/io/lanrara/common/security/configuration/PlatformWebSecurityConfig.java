package io.lanrara.common.security.configuration;

import io.lanrara.common.security.auth.filter.AccessTokenAuthenticationFilter;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Stateless token security. The routes below answer without a token; every other route needs a
 * valid access token (401 without one). Role checks are done on the methods through @Secured.
 */
@Configuration
@EnableWebSecurity
public class PlatformWebSecurityConfig {

    /**
     * Sign-in, refresh, sign-out and registration.
     */
    public static final String[] OPEN_POST_ROUTES = {
            "/tenant/auth/signin",
            "/tenant/auth/refresh",
            "/tenant/auth/signout",
            "/tenant/auth/register"
    };

    /**
     * API key, site and tenant resolution, contracts by alias and the menu tree, which answers an
     * anonymous caller with an error of its own.
     */
    public static final String[] OPEN_GET_ROUTES = {
            "/tenant/apikey/resolve",
            "/tenant/resolve",
            "/tenant/alias/{alias}",
            "/tenant/contract/{tenantAlias}/{alias}",
            "/tenant/menu/tree"
    };

    @Bean
    public SecurityFilterChain platformSecurityFilterChain(HttpSecurity http, GatewayTokenAuthenticationService gatewayTokenAuthenticationService) throws Exception {
        http.csrf(csrf -> csrf.disable())
                .httpBasic(httpBasic -> httpBasic.disable())
                .formLogin(formLogin -> formLogin.disable())
                .logout(logout -> logout.disable())
                .requestCache(requestCache -> requestCache.disable())
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .exceptionHandling(exception -> exception.authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)))
                .authorizeHttpRequests(authorize -> authorize
                        .requestMatchers(HttpMethod.POST, OPEN_POST_ROUTES).permitAll()
                        .requestMatchers(HttpMethod.GET, OPEN_GET_ROUTES).permitAll()
                        .requestMatchers("/error").permitAll()
                        .anyRequest().authenticated())
                .addFilterBefore(new AccessTokenAuthenticationFilter(gatewayTokenAuthenticationService), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
