package com.amazon.adssetuservice;

import data.model.common.support.EqualityContract;
import data.model.common.support.ScreensaverConfig;
import data.model.common.support.Hashes;

/**
 * A concrete ad that pairs the shared UnifiedBaseAd fields with one PresentationData.
 */
public class UnifiedAd extends UnifiedBaseAd implements ScreensaverConfig, EqualityContract {
    private static final int classNameHashCode;

    /**
     * Declared as the base type, so a subclass such as TabletPresentationData can be held here.
     */
    private PresentationData presentationData;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof UnifiedAd)) {
            return false;
        }
        final UnifiedAd other = (UnifiedAd) o;
        return super.equals(o) &&
                Hashes.equal(this.presentationData, other.presentationData);
    }
    
    public PresentationData getPresentationData() {
        return presentationData;
    }
    
    @Override
    public int hashCode() {
        return Hashes.hash(super.hashCode(), classNameHashCode, this.presentationData);
    }
    
    public void setPresentationData(PresentationData presentationData) {
        this.presentationData = presentationData;
    }

    static {
        classNameHashCode = Hashes.hash("com.amazon.adssetuservice.UnifiedAd");
    }
}
