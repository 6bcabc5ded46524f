package io.lanrara.tenant.management.service;

import io.lanrara.common.jpa.transaction.TransactionHelper;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.tenant.management.dao.CustomFieldDao;
import io.lanrara.tenant.management.data.CustomFieldSearchForm;
import io.lanrara.tenant.management.domain.CustomField;
import io.lanrara.tenant.management.service.exception.CustomFieldErrorType;
import io.lanrara.tenant.management.service.exception.CustomFieldException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

/**
 * 커스텀 필드 서비스 구현체
 *
 */
@Service("rcmCustomFieldService")
@CacheConfig(cacheNames = "customField-data", cacheManager = "rcmTenantRedisCacheManager")
public class CustomFieldServiceImpl implements CustomFieldService {

    private final static Logger log = LoggerFactory.getLogger(CustomFieldServiceImpl.class);

    private final CustomFieldDao customFieldDao;

    public CustomFieldServiceImpl(CustomFieldDao customFieldDao) {
        this.customFieldDao = customFieldDao;
    }

    /**
     * 커스텀 필드 조회
     *
     * @param id : 대상 ID
     * @return : 커스텀 필드 객체
     */
    @Override
    public Optional<CustomField> findById(Long id) {
        return customFieldDao.getRepository().findById(id);
    }

    /**
     * 커스텀 필드 검색
     *
     * @param searchForm : 검색 양식
     * @return : 검색된 커스텀 필드 페이지
     */
    @Override
    public Page<CustomField> getCustomFields(CustomFieldSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(CustomField.class, searchForm, new String[]{"name", "targetEntityClass", "propertyName"});
        return customFieldDao.getRepository().findAll(simpleSearchContext);
    }

    /**
     * 커스텀 필드 정보 저장
     *
     * @param customField : 대상 필드
     * @return : 저장한 필드 정보
     */
    @Override
    public CustomField save(CustomField customField) {
        // PROPAGATION_REQUIRED joins a running transaction if there is one, otherwise it starts a
        // new one.
        TransactionStatus status = TransactionHelper.createTransaction("manageCustomField", TransactionDefinition.PROPAGATION_REQUIRED);

        try {
            customField = customFieldDao.getRepository().save(customField);
            TransactionHelper.finalizeTransaction(status, false);
        } catch (Exception e) {
            // A failed save is printed, the transaction is finalized with true and the exception
            // goes on to the caller.
            e.printStackTrace();
            TransactionHelper.finalizeTransaction(status, true);
            throw e;
        }
        return customField;
    }

    /**
     * 커스텀 필드 정보 삭제
     *
     * @param customField : 대상 필드
     * @return : 삭제 여부
     */
    @Override
    public boolean delete(CustomField customField) {
        // A null customField throws here, outside deleteById's error handling.
        return deleteById(customField.getId());
    }

    /**
     * 커스텀 필드 정보 삭제
     *
     * @param ids : 대상 필드 ID
     * @return : 삭제 여부
     */
    @Override
    public boolean deleteById(Long... ids) {
        try {
            // Null or empty ids land in the outer catch and return false.
            if (ArrayUtils.isEmpty(ids)) {
                throw new CustomFieldException(CustomFieldErrorType.ID_NOT_FOUND);
            }

            TransactionStatus status = TransactionHelper.createTransaction("manageCustomField", TransactionDefinition.PROPAGATION_REQUIRED);

            // Target classes are collected before deleting, because the fields cannot be read
            // afterwards.
            Set<String> targetEntities = new HashSet<>();
            try {
                for (Long id : ids) {
                    Optional<CustomField> field = findById(id);
                    if (field.isPresent()) {
                        targetEntities.add(field.get().getTargetEntityClass());
                    }
                }

                // All ids are removed in one call within the same transaction.
                customFieldDao.getRepository().deleteAllById(Arrays.asList(ids));
                TransactionHelper.finalizeTransaction(status, false);
            } catch (Exception e) {
                e.printStackTrace();
                TransactionHelper.finalizeTransaction(status, true);
                return false;
            } finally {
                // Caches of the collected classes are reset even when the delete failed and the
                // transaction was finalized with true.
                if (CollectionUtils.isNotEmpty(targetEntities)) {
                    for (String targetEntityClass : targetEntities) {
                        CustomFieldCache.createOrResetCacheItem(targetEntityClass);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one while opening the transaction, is printed and reported as
            // false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 커스텀 필드 일람 (className: 대상 클래스명)
     *
     * @param className : 대상 클래스명
     * @return : 커스텀 필드 목록
     */
    @Override
    public List<CustomField> getCustomFields(String className) {
        // A null active means no activity filter.
        return getCustomFields(className, null);
    }


    /**
     * 커스텀 필드 일람 (className: 대상 클래스명, active: 활성화 여부, null 이면 전체)
     *
     * @param className : 대상 클래스명
     * @param active :    활성화 여부
     * @return : 커스텀 필드 목록
     */
    @Override
    public List<CustomField> getCustomFields(String className, Boolean active) {
        List<CustomField> fields;
        if (active == null) {
            fields = customFieldDao.getRepository().findAllByClassName(className);
        } else if (active) {
            fields = customFieldDao.getRepository().findAllActiveByClassName(className);
        } else {
            fields = customFieldDao.getRepository().findAllInActiveByClassName(className);
        }

        return fields;
    }

    /**
     * 대상 클래스명과 속성명으로 커스텀 필드 조회
     *
     * @param targetEntityClass : 대상 클래스명
     * @param propertyName : 대상 필드명
     * @return : 커스텀 필드 객체
     */
    @Override
    public CustomField findCustomFieldByTargetEntityClassAndPropertyName(String targetEntityClass, String propertyName) {
        // Callers treat null as "not found"; checkDuplicate reports any non-null result as a
        // duplicate.
        return customFieldDao.getRepository().findCustomFieldByTargetEntityClassAndPropertyName(targetEntityClass, propertyName);
    }

}
