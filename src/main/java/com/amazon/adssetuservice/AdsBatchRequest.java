package com.amazon.adssetuservice;

import framework.client.core.model.Fields;
import framework.client.core.model.ScreensaverConfig;
import framework.client.core.model.Value;

/**
 * Pairs a Carousel with a part ID. Both fields decide equality, so two requests for the same
 * carousel with different part IDs are not equal.
 */
public class AdsBatchRequest implements Value, ScreensaverConfig {

    private Carousel carousel;
    private String partId;

    private static final int classNameHashCode = Fields.hash(AdsBatchRequest.class.getName());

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
        return Fields.equal(this.carousel, other.carousel)
               && Fields.equal(this.partId, other.partId);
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
        return Fields.hash(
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
