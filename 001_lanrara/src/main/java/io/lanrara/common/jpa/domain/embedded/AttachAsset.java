package io.lanrara.common.jpa.domain.embedded;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * A file kept in the asset store: its key in the store and the URL it is served from.
 */
@Embeddable
public class AttachAsset implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "ASSET_KEY")
    private String assetKey;

    @Column(name = "ASSET_URL", length = 2000)
    private String assetUrl;

    public AttachAsset() {
    }

    /**
     * True when both the key and the URL are set (not blank).
     */
    public boolean validateAsset() {
        return StringUtils.isNotBlank(this.assetKey) && StringUtils.isNotBlank(this.assetUrl);
    }

    public String getAssetKey() {
        return this.assetKey;
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getAssetUrl() {
        return this.assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttachAsset other)) return false;
        return Objects.equals(this.assetKey, other.assetKey) && Objects.equals(this.assetUrl, other.assetUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.assetKey, this.assetUrl);
    }

    @Override
    public String toString() {
        return "AttachAsset(assetKey=" + this.assetKey + ", assetUrl=" + this.assetUrl + ")";
    }
}
