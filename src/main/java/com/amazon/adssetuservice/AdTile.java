package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Ties one ad to a row range and a slot range. All three fields take part in equality and hashing.
 */
public class AdTile implements Model, ScreensaverConfig {

    private UnifiedBaseAd ad;
    private List<Integer> rowRange;
    private List<Integer> slotRange;

    private static final int classNameHashCode = ObjectHelper.hash(AdTile.class.getName());

    /**
     * Default constructor. Sets all the fields to null.
     */
    public AdTile() {}

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the
     * argument is not <code>null</code> and is a <code>AdTile</code> object that contains the same values
     * as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdTile)) {
            return false;
        }
        AdTile other = (AdTile) obj;
        // Keep this in step with hashCode. Any field compared here must also be hashed there.
        return ObjectHelper.equal(this.ad, other.ad)
               && ObjectHelper.equal(this.rowRange, other.rowRange)
               && ObjectHelper.equal(this.slotRange, other.slotRange);
    }

    /**
     * Gets the ad
     */
    public UnifiedBaseAd getAd() {
        return this.ad;
    }

    /**
     * Gets the row range
     */
    public List<Integer> getRowRange() {
        return this.rowRange;
    }

    /**
     * Gets the slot range
     */
    public List<Integer> getSlotRange() {
        return this.slotRange;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
                classNameHashCode,
                this.ad,
                this.rowRange,
                this.slotRange
                );
    }

    /**
     * Sets the ad
     */
    public void setAd(UnifiedBaseAd ad) {
        this.ad = ad;
    }

    /**
     * Sets the row range
     */
    public void setRowRange(List<Integer> rowRange) {
        this.rowRange = rowRange;
    }

    /**
     * Sets the slot range
     */
    public void setSlotRange(List<Integer> slotRange) {
        // Stores the list reference as given, so later edits by the caller change this tile's
        // hash.
        this.slotRange = slotRange;
    }
}
