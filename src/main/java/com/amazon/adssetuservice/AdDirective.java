package com.amazon.adssetuservice;

import com.service.client.core.ModelHelper;
import com.service.client.core.ModelObject;
import com.service.client.core.StructuredObject;

/**
 * Places one ad at a slot. Two directives are equal only when both the ad and slotIndex match.
 */
public class AdDirective implements StructuredObject, ModelObject {

    private static final int classNameHashCode = ModelHelper.hash("com.amazon.adssetuservice.AdDirective");

    private UnifiedBaseAd ad;

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int slotIndex;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdDirective)) {
            return false;
        }
        AdDirective rhs = ((AdDirective) obj);
        return (ModelHelper.equal(ad, rhs.ad) && ModelHelper.equal(slotIndex, rhs.slotIndex));
    }

    public UnifiedBaseAd getAd() {
        return ad;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    @Override
    public int hashCode() {
        return ModelHelper.hash(classNameHashCode, ad, slotIndex);
    }

    public void setAd(UnifiedBaseAd ad) {
        this.ad = ad;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
