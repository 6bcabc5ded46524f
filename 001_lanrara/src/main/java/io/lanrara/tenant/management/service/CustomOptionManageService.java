package io.lanrara.tenant.management.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.generic.GenericSearchService;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.management.data.CustomOptionCreateForm;
import io.lanrara.tenant.management.data.CustomOptionDTO;
import io.lanrara.tenant.management.data.CustomOptionSearchForm;
import io.lanrara.tenant.management.data.CustomOptionUpdateForm;
import io.lanrara.tenant.management.data.CustomOptionValueDTO;

import java.util.List;

/**
 * 커스텀 옵션 관리 서비스
 *
 */
public interface CustomOptionManageService extends GenericSearchService<CustomOptionDTO, CustomOptionSearchForm> {

    /**
     * 커스텀 옵션 조회
     *
     * @param id : 대상 ID
     * @return : 응답
     */
    ResponseData<CustomOptionDTO> getCustomOption(Long id);

    /**
     * 커스텀 옵션 목록
     *
     * @param searchForm : 검색 조건
     * @return : 응답
     */
    ResponseListData<CustomOptionDTO, CustomOptionSearchForm> searchCustomOptions(CustomOptionSearchForm searchForm);

    /**
     * 커스텀 옵션들의 값 조회
     *
     * @param id : 대상 옵션 ID
     * @return : 옵션 값 목록
     */
    List<CustomOptionValueDTO> getCustomOptionValues(Long id);

    /**
     * 커스텀 옵션 속성 중복 검사
     *
     * @param tenantAlias : 대상 테넌트 별칭
     * @param alias : 대상 옵션 별칭
     * @return : 응답
     */
    ResponseData<Boolean> checkDuplicate(String tenantAlias,
                                         String alias);

    /**
     * 커스텀 옵션 신규 생성 (시스템)
     *
     * @param form : 신규 생성 양식
     * @return : 응답
     */
    ResponseData<CustomOptionDTO> createSystemOption(CustomOptionCreateForm form);

    /**
     * 커스텀 옵션 신규 생성
     *
     * @param form : 신규 생성 양식
     * @return : 응답
     */
    ResponseData<CustomOptionDTO> create(CustomOptionCreateForm form);

    /**
     * 커스텀 옵션 수정
     *
     * @param form : 수정 양식 (변경될 사항이 반영된 DTO)
     * @return : 응답
     */
    ResponseData<Boolean> update(CustomOptionUpdateForm form);

    /**
     * 커스텀 옵션 삭제
     *
     * @param form : ID 묶음 양식
     * @return : 응답
     */
    ResponseData<Boolean> delete(MultipleIdForm form);
}
