package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;

import java.time.LocalDateTime;

/**
 * Code called by the methods that PlatformClassTransformHelper adds to template classes. Public
 * only because the transformed classes live in other packages.
 */
public final class TransformedEntityCallback {

    private TransformedEntityCallback() {
    }

    /**
     * JPA pre-persist: fills the creation and update data that is not set yet. The user data is
     * left empty when there is no current user.
     */
    public static void prePersist(EssentialEntity<?> entity) {
        LocalDateTime now = LocalDateTime.now();
        if (entity.getCreatedAt() == null) {
            entity.setCreatedAt(now);
        }
        if (entity.getUpdatedAt() == null) {
            entity.setUpdatedAt(now);
        }
        User user = UserServiceHelper.getCurrentUserData();
        if (user != null) {
            if (entity.getCreatedBy() == null) {
                entity.setCreatedBy(user.getCreatedBy());
                entity.setCreatedByUserType(user.getCreatedByUserType());
            }
            if (entity.getUpdatedBy() == null) {
                entity.setUpdatedBy(user.getCreatedBy());
            }
        }
    }

    /**
     * JPA pre-update: records the update time and, when there is a current user, the updater.
     */
    public static void preUpdate(EssentialEntity<?> entity) {
        entity.setUpdatedAt(LocalDateTime.now());
        User user = UserServiceHelper.getCurrentUserData();
        if (user != null) {
            entity.setUpdatedBy(user.getCreatedBy());
        }
    }

    public static String getAssetUrl(AssetMapping<?> entity) {
        AttachAsset asset = entity.getAsset();
        return asset == null ? null : asset.getAssetUrl();
    }

    public static String getAssetKey(AssetMapping<?> entity) {
        AttachAsset asset = entity.getAsset();
        return asset == null ? null : asset.getAssetKey();
    }
}
