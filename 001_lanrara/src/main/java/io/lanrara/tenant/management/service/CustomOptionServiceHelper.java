/*
 * Turns a CustomOption entity into the CustomOptionDTO that callers such as CustomOptionCache
 * keep, copying plain fields and, on request, the option's values.
 */
package io.lanrara.tenant.management.service;

import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.data.CustomOptionValueDTO;
import io.lanrara.tenant.management.domain.CustomOption;
import io.lanrara.tenant.management.domain.CustomOptionValue;

/**
 * 커스텀 옵션 서비스 헬퍼
 *
 */
public class CustomOptionServiceHelper {

    /**
     * 커스텀 옵션 정보를 DTO 객체로 생성함
     *
     * @param customOption : 대상 커스텀 옵션 객체
     * @param includeValues : 옵션 값 포함 여부
     * @return : DTO 객체
     */
    public static CustomOptionDTO build(CustomOption customOption, boolean includeValues) {
        // The option's fields are copied one to one, so the id is null for an unsaved option and
        // the tenant alias is null for a system option.
        CustomOptionDTO dto = new CustomOptionDTO()
                .withId(customOption.getId())
                .withTenantAlias(customOption.getTenantAlias())
                .withAlias(customOption.getAlias())
                .withName(customOption.getName())
                .withDescription(customOption.getDescription())
                .withSystemOption(customOption.getSystemOption());

        // Values are copied in list order, each as name, value and alias only; the value's own id
        // and its option are left out.
        if (includeValues && customOption.getValues() != null) {
            for (CustomOptionValue value : customOption.getValues()) {
                dto.addValues(new CustomOptionValueDTO()
                        .withName(value.getName())
                        .withValue(value.getValue())
                        .withAlias(value.getAlias()));
            }
        }
        return dto;
    }
}
