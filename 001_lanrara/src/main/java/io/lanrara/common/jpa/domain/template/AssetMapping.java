package io.lanrara.common.jpa.domain.template;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;

/**
 * An entity with an attached asset, embedded as ASSET_KEY and ASSET_URL.
 * The state is added to implementing classes at load time by PlatformClassTransformHelper;
 * the getAsset/setAsset defaults only throw when a class was not transformed.
 */
public interface AssetMapping<T> {

    default AttachAsset getAsset() {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    default void setAsset(AttachAsset asset) {
        throw new IllegalStateException("not transformed: " + getClass().getName());
    }

    /**
     * The URL of the asset, null when there is no asset.
     */
    default String getAssetUrl() {
        AttachAsset asset = getAsset();
        return asset == null ? null : asset.getAssetUrl();
    }

    /**
     * The key of the asset, null when there is no asset.
     */
    default String getAssetKey() {
        AttachAsset asset = getAsset();
        return asset == null ? null : asset.getAssetKey();
    }

    /**
     * Same as {@link #getAssetUrl()}.
     */
    default String getAssetUri() {
        return getAssetUrl();
    }
}
