package io.lanrara.tenant.security.data;

import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;

/**
 * 관리자 유저 역할 교차 테이블 검색 폼
 */
@Data
public class AdminUserRoleXrefSearchForm extends FieldsSearchForm<AdminUserRoleXrefSearchForm> implements AuditCreatedSearchForm<AdminUserRoleXrefSearchForm> {
    /**
     * 이름
     */
    private String name;

    /**
     * 관리자 유저ID
     */
    private String adminUserId;

    /**
     * 숨겨진 역할도 포함할지 여부
     */
    private boolean includeHidden = false;

    /**
     * 관리자 유저ID 설정하기
     *
     * @param adminUserId
     * @return AdminUserRoleXrefSearchForm
     */
    public AdminUserRoleXrefSearchForm withAdminUserId(String adminUserId) {
        // Returns this so the with methods can be chained, alongside the Lombok setters.
        this.adminUserId = adminUserId;
        return this;
    }

    /**
     * 이름 설정하기
     *
     * @param name
     * @return AdminUserRoleXrefSearchForm
     */
    public AdminUserRoleXrefSearchForm withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 숨겨진 역할도 포함할지 여부 설정하기
     *
     * @param includeHidden
     * @return AdminUserRoleXrefSearchForm
     */
    public AdminUserRoleXrefSearchForm withIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
        return this;
    }
}
