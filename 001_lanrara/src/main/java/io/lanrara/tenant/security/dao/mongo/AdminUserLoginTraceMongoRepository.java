/*
 * MongoDB repository for admin login traces, active only when platform.config.provider.mongo is
 * true or unset.
 */
package io.lanrara.tenant.security.dao.mongo;

import io.lanrara.tenant.security.domain.mongo.AdminUserLoginTrace;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.data.mongodb.repository.MongoRepository;

@ConditionalOnExpression("${platform.config.provider.mongo:true}")
public interface AdminUserLoginTraceMongoRepository extends MongoRepository<AdminUserLoginTrace, String> {

    /**
     * Newest trace of the user; equal createdAt values fall back to the higher id.
     */
    AdminUserLoginTrace findFirstByUserIdOrderByCreatedAtDescIdDesc(String userId);

    /**
     * Same ordering, filtered by success.
     */
    AdminUserLoginTrace findFirstByUserIdAndSuccessOrderByCreatedAtDescIdDesc(String userId, Boolean success);
}
