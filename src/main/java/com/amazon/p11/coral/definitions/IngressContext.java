/*
 * Model for the context carried with an item: several string identifiers, a map of Boolean
 * decoration flags and a playback position in milliseconds. Equality requires all six fields to
 * match, and the hash mixes the same six fields with this class's seed. The map is stored and
 * returned by reference, so later edits to it change equality and hash.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class IngressContext
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.IngressContext");

    private String adMetadataId;

    private String benefitId;

    /**
     * Takes part in both equals and hashCode. Its entries can change after it is stored here,
     * which changes this object's results.
     */
    private Map<String, Boolean> decoration;

    private String intentMetadata;

    /**
     * A long, so it can hold positions beyond the int range. It is 0 until set.
     */
    private long playbackPositionMs;

    private String provider;

    public IngressContext() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IngressContext)) {
            return false;
        }

        IngressContext other = (IngressContext)obj;
        // Every field is required; the comparison ends at the first one that differs. The long
        // position is boxed to be passed to ObjectHelper.equal.
        return ObjectHelper.equal(this.adMetadataId, other.adMetadataId)
                && ObjectHelper.equal(this.benefitId, other.benefitId)
                && ObjectHelper.equal(this.decoration, other.decoration)
                && ObjectHelper.equal(this.intentMetadata, other.intentMetadata)
                && ObjectHelper.equal(this.playbackPositionMs,
                        other.playbackPositionMs)
                && ObjectHelper.equal(this.provider, other.provider);
    }

    public String getAdMetadataId() {
        return this.adMetadataId;
    }

    public String getBenefitId() {
        return this.benefitId;
    }

    /**
     * Returns the stored map itself, so changes made through it affect this object.
     */
    public Map<String, Boolean> getDecoration() {
        return this.decoration;
    }

    public String getIntentMetadata() {
        return this.intentMetadata;
    }

    public long getPlaybackPositionMs() {
        return this.playbackPositionMs;
    }

    public String getProvider() {
        return this.provider;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal contexts hash the same.
        return ObjectHelper.hash(classNameHashCode, adMetadataId, benefitId,
                decoration, intentMetadata, playbackPositionMs, provider);
    }

    public void setAdMetadataId(String adMetadataId) {
        this.adMetadataId = adMetadataId;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
    }

    /**
     * The map is kept as given, with no copy made.
     */
    public void setDecoration(Map<String, Boolean> decoration) {
        this.decoration = decoration;
    }

    public void setIntentMetadata(String intentMetadata) {
        this.intentMetadata = intentMetadata;
    }

    public void setPlaybackPositionMs(long playbackPositionMs) {
        this.playbackPositionMs = playbackPositionMs;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
