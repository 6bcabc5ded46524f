/*
 * Error types for tenants, sites, authentication providers and domain URLs. Each holds a type
 * code, a description, a message key and an HTTP status, and the status is kept as a number read
 * through getStatus. TenantServiceException carries these types, and TenantHelper throws
 * TENANT_NOT_FOUND when an alias check fails.
 */
package io.lanrara.common.tenant.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Errors of tenants, sites and their domain URLs.
 */
public class TenantServiceErrorType extends EnumType<TenantServiceErrorType> implements ErrorType {
    /**
     * Each message key is the type in lower case with dots for underscores; for example,
     * SITE_AUTH_PROVIDER_NOT_FOUND gives site.auth.provider.not.found. The three lookup types for
     * tenant, site and auth provider answer 404, and the other eight answer 400.
     */
    public static final TenantServiceErrorType TENANT_NOT_FOUND =
            new TenantServiceErrorType("TENANT_NOT_FOUND", "테넌트 정보가 존재하지 않습니다.", "tenant.not.found", HttpStatus.NOT_FOUND);
    public static final TenantServiceErrorType TENANT_NOT_MATCH =
            new TenantServiceErrorType("TENANT_NOT_MATCH", "테넌트 정보가 일치하지 않습니다.", "tenant.not.match", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType SITE_NOT_FOUND =
            new TenantServiceErrorType("SITE_NOT_FOUND", "사이트 정보가 존재하지 않습니다.", "site.not.found", HttpStatus.NOT_FOUND);
    public static final TenantServiceErrorType SITE_NOT_MATCH =
            new TenantServiceErrorType("SITE_NOT_MATCH", "사이트 정보가 일치하지 않습니다.", "site.not.match", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType SITE_AUTH_PROVIDER_NOT_FOUND =
            new TenantServiceErrorType("SITE_AUTH_PROVIDER_NOT_FOUND", "인증 프로바이더 정보가 존재하지 않습니다.", "site.auth.provider.not.found", HttpStatus.NOT_FOUND);
    public static final TenantServiceErrorType DUPLICATED_URL =
            new TenantServiceErrorType("DUPLICATED_URL", "이미 사용 중인 URL 입니다.", "duplicated.url", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType DUPLICATED_SITE_ALIAS =
            new TenantServiceErrorType("DUPLICATED_SITE_ALIAS", "중복된 사이트 Alias 를 사용할 수 없습니다.", "duplicated.site.alias", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType DUPLICATED_TENANT_ALIAS =
            new TenantServiceErrorType("DUPLICATED_TENANT_ALIAS", "중복된 테넌트 Alias 를 사용할 수 없습니다.", "duplicated.tenant.alias", HttpStatus.BAD_REQUEST);
    /**
     * Answers 400 although it is named not found, unlike the three lookup types above.
     */
    public static final TenantServiceErrorType DOMAIN_URL_NOT_FOUND =
            new TenantServiceErrorType("DOMAIN_URL_NOT_FOUND", "도메인 URL 정보가 필요합니다.", "domain.url.not.found", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType NOT_VALID_DOMAIN_URL =
            new TenantServiceErrorType("NOT_VALID_DOMAIN_URL", "올바르지 않은 도메인 URL 입니다.", "not.valid.domain.url", HttpStatus.BAD_REQUEST);
    public static final TenantServiceErrorType WRONG_ACCESS =
            new TenantServiceErrorType("WRONG_ACCESS", "잘못된 접근입니다.", "wrong.access", HttpStatus.BAD_REQUEST);

    private final int status;

    /**
     * Passes the fixed value 1 and the type twice to the base type, ahead of the description and
     * the message key. Only the numeric status stays in this class.
     */
    public TenantServiceErrorType(String type, String description, String messageKey, HttpStatus status) {
        super(1, type, type, description, messageKey);
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
