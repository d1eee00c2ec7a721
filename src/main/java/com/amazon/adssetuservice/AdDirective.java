/*
 * Places one ad at a numbered slot; equality and hashing cover both the ad and the slot index.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

public class AdDirective implements ScreensaverConfig, Model {

    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.AdDirective");

    private UnifiedBaseAd ad;

    /**
     * A primitive int, so an unset index reads as 0.
     */
    private int slotIndex;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdDirective)) {
            return false;
        }
        AdDirective rhs = ((AdDirective) obj);
        return (ObjectHelper.equal(ad, rhs.ad) && ObjectHelper.equal(slotIndex, rhs.slotIndex));
    }

    public UnifiedBaseAd getAd() {
        return ad;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    @Override
    public int hashCode() {
        // Starts from a hash of the class name, then mixes in the ad and slot index, matching the
        // fields equals compares.
        return ObjectHelper.hash(classNameHashCode, ad, slotIndex);
    }

    public void setAd(UnifiedBaseAd ad) {
        this.ad = ad;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
