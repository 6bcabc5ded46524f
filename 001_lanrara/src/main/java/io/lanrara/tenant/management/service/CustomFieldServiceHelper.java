package io.lanrara.tenant.management.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.tenant.management.data.CustomFieldDTO;
import io.lanrara.tenant.management.domain.CustomField;

import java.util.List;

/**
 * 커스템 필드 서비스 헬퍼
 *
 */
public class CustomFieldServiceHelper {

    private static CustomFieldService customFieldService;

    /**
     * Looked up from the application context on first call and kept in a static field for all
     * later calls.
     */
    public static final CustomFieldService getCustomFieldService() {
        if (customFieldService == null) {
            customFieldService = ApplicationContextHolder.getBean(CustomFieldService.class);
        }
        return customFieldService;
    }

    /**
     * 커스텀 필드 목록의 대상이 되는 엔티티 클래스를 검색하여
     * 해당 필드 목록을 DTO 객체의 목록으로 응답함
     *
     * @param className : 대상 엔티티 클래스명
     * @return : 엔티티 클래스에 설정된 커스텀 필드 목록 (DTO)
     */
    public static List<CustomFieldDTO> getCustomFields(String className) {
        // Only null counts as a miss; an empty cached list is returned as a valid answer.
        List<CustomFieldDTO> cachedData = CustomFieldCache.getCacheData(className);
        if (cachedData == null) {
            // On a miss, the active fields of the class are loaded, added to the cache and then
            // read back, so callers get the cached DTO form.
            List<CustomField> fields = getCustomFieldService().getCustomFields(className, true);
            CustomFieldCache.add(fields.toArray(new CustomField[0]));
            return CustomFieldCache.getCacheData(className);
        } else {
            return cachedData;
        }
    }

    /**
     * 커스텀 필드 설정 정보를 DTO 객체로 생성함
     *
     * @param customField : 대상 커스템 필드 객체
     * @return : DTO 객체
     */
    public static CustomFieldDTO build(CustomField customField) {
        // Copies every stored attribute into a new DTO. A null customField throws
        // NullPointerException.
        return new CustomFieldDTO()
                .withId(customField.getId())
                .withTenantAlias(customField.getTenantAlias())
                .withName(customField.getName())
                .withDescription(customField.getDescription())
                .withTargetEntityClass(customField.getTargetEntityClass())
                .withPropertyName(customField.getPropertyName())
                .withFieldType(customField.getFieldType())
                .withDefaultValue(customField.getDefaultValue())
                .withEnumerationOptions(customField.getEnumerationOptions())
                .withEnumerationData(customField.getEnumerationData())
                .withPlaceHolder(customField.getPlaceHolder())
                .withHelpText(customField.getHelpText())
                .withViewTab(customField.getViewTab())
                .withViewGroup(customField.getViewGroup())
                .withModifiableType(customField.getModifiableType())
                .withHeaderField(customField.getHeaderField())
                .withHeaderFieldOrder(customField.getHeaderFieldOrder())
                .withOrder(customField.getOrder())
                .withSearchable(customField.getSearchable())
                .withSortable(customField.getSortable())
                .withRequired(customField.getRequired())
                .withRegexValidation(customField.getRegexValidation())
                .withErrorMessage(customField.getErrorMessage())
                .withCreatedAt(customField.getCreatedAt())
                .withUpdatedAt(customField.getUpdatedAt())
                .withMinLength(customField.getMinLength())
                .withMaxLength(customField.getMaxLength());
    }
}
