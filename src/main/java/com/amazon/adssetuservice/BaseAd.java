package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

/**
 * Abstract base keyed on adId alone. Because equals tests instanceof BaseAd, ads of different
 * subclasses with the same adId compare equal unless a subclass overrides equals.
 */
public abstract class BaseAd implements Model, ScreensaverConfig {

    private String adId;

    /**
     * Built from BaseAd's name, not the runtime class, so every subclass that uses this hash
     * shares the constant.
     */
    private static final int classNameHashCode = ObjectHelper.hash(BaseAd.class.getName());

    /**
     * Default constructor. Sets all the fields to null.
     */
    public BaseAd() {}

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the
     * argument is not <code>null</code> and is a <code>BaseAd</code> object that contains the same values
     * as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseAd)) {
            return false;
        }
        BaseAd other = (BaseAd) obj;
        return ObjectHelper.equal(this.adId, other.adId);
    }

    /**
     * Gets the ad ID
     */
    public String getAdId() {
        return this.adId;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
                classNameHashCode,
                this.adId
                );
    }

    /**
     * Sets the ad ID
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }
}
