package io.lanrara.common.web.generic;

import io.lanrara.common.web.response.ResponseData;

/**
 * Services whose entities can be switched active or inactive.
 */
public interface ActiveStatusManageService {
    ResponseData<Boolean> changeActiveStatus(String entityId, boolean active);
}
