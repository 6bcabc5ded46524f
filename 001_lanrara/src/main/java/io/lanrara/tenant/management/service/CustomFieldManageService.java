package io.lanrara.tenant.management.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.management.data.CustomFieldCreateForm;
import io.lanrara.tenant.management.data.CustomFieldDTO;
import io.lanrara.tenant.management.data.CustomFieldSearchForm;
import io.lanrara.tenant.management.data.CustomFieldUpdateForm;

/**
 * 커스텀 필드 관리 서비스
 *
 */
public interface CustomFieldManageService extends GenericSearchService<CustomFieldDTO, CustomFieldSearchForm> {

    /**
     * 커스텀필드 정보 조회
     *
     * @param id : 대상 객체 ID
     * @return : 응답
     */
    ResponseData<CustomFieldDTO> getCustomField(Long id);

    /**
     * 커스텀필드 목록
     *
     * @param searchForm : 검색 조건
     * @return : 응답
     */
    ResponseListData<CustomFieldDTO, CustomFieldSearchForm> searchCustomFields(CustomFieldSearchForm searchForm);

    /**
     * 커스텀필드 등록 가능성 판별
     *
     * @param targetEntityClass : 대상 객체 클래스명
     * @param propertyName : 커스텀필드 추가 속성명
     * @return : 응답
     */
    ResponseData<Boolean> checkDuplicate(String targetEntityClass,
                                         String propertyName);

    /**
     * 커스텀필드 신규 생성
     *
     * @param form : 신규 생성 정보
     * @return : 응답
     */
    ResponseData<CustomFieldDTO> create(CustomFieldCreateForm form);

    /**
     * 커스텀필드 정보 수정
     *
     * @param form : 수정 정보
     * @return : 응답
     */
    ResponseData<Boolean> update(CustomFieldUpdateForm form);

    /**
     * 커스텀필드 정보 삭제
     *
     * @param form : 삭제 대상 커스텀 필드 Long형 ID 목록
     * @return : 응답
     */
    ResponseData<Boolean> delete(MultipleIdForm form);
}
