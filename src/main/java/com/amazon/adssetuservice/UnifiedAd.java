/*
 * Adds a single PresentationData to the ad fields inherited from UnifiedBaseAd. Both equals and
 * hashCode extend the parent's versions, which cover the base ad fields.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class UnifiedAd extends UnifiedBaseAd implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    /**
     * Declared as the PresentationData base type, so it may hold a TabletPresentationData or
     * another subclass instance.
     */
    private PresentationData presentationData;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof UnifiedAd)) {
            return false;
        }
        final UnifiedAd other = (UnifiedAd) o;
        return super.equals(o) &&
                ObjectHelper.equal(this.presentationData, other.presentationData);
    }
    
    public PresentationData getPresentationData() {
        return presentationData;
    }
    
    @Override
    public int hashCode() {
        // The base ad hash comes first, then the class seed, then the presentation data.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, this.presentationData);
    }
    
    public void setPresentationData(PresentationData presentationData) {
        this.presentationData = presentationData;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.UnifiedAd");
    }
}
