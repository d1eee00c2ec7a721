package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

/**
 * Pairs a Carousel with a part ID. Both fields decide equality, so two requests for the same
 * carousel with different part IDs are not equal.
 */
public class AdsBatchRequest implements Model, ScreensaverConfig {

    private Carousel carousel;
    private String partId;

    private static final int classNameHashCode = ObjectHelper.hash(AdsBatchRequest.class.getName());

    /**
     * Instantiates a new ads batch request.
     */
    public AdsBatchRequest() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AdsBatchRequest</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdsBatchRequest)) {
            return false;
        }
        AdsBatchRequest other = (AdsBatchRequest) obj;
        // Carousel equality covers all five Carousel fields, so any difference inside the carousel
        // makes the requests unequal.
        return ObjectHelper.equal(this.carousel, other.carousel)
               && ObjectHelper.equal(this.partId, other.partId);
    }

    /**
     * Gets the carousel
     */
    public Carousel getCarousel() {
        return this.carousel;
    }

    /**
     * Gets the part ID
     */
    public String getPartId() {
        return this.partId;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.carousel,
            this.partId
        );
    }

    /**
     * Sets the carousel
     */
    public void setCarousel(Carousel carousel) {
        this.carousel = carousel;
    }

    /**
     * Sets the part ID
     */
    public void setPartId(String partId) {
        this.partId = partId;
    }
}
