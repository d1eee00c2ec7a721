package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * All five fields take part in equals and hashCode. It carries the same reportingMetadataStatus
 * and rowTargetingContext types as AdRowPlacement, with the screen held as a plain string.
 */
public class Carousel implements Model, ScreensaverConfig {

    private String carouselId;
    private List<String> contents;
    private String reportingMetadataStatus;
    /**
     * Equality reaches into StructuredSearchContext. A change inside the context alters this
     * carousel's hash, and the hash of any AdsBatchRequest holding it.
     */
    private StructuredSearchContext rowTargetingContext;
    private String screen;

    private static final int classNameHashCode = ObjectHelper.hash(Carousel.class.getName());

    /**
     * Instantiates a new carousel.
     */
    public Carousel() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>Carousel</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Carousel)) {
            return false;
        }
        Carousel other = (Carousel) obj;
        // The five fields compared here must match the five hashed below. Adding a field to one
        // without the other breaks the equals and hashCode contract.
        return ObjectHelper.equal(this.carouselId, other.carouselId)
               && ObjectHelper.equal(this.contents, other.contents)
               && ObjectHelper.equal(this.reportingMetadataStatus, other.reportingMetadataStatus)
               && ObjectHelper.equal(this.rowTargetingContext, other.rowTargetingContext)
               && ObjectHelper.equal(this.screen, other.screen);
    }

    /**
     * Gets the carousel Id
     */
    public String getCarouselId() {
        return this.carouselId;
    }

    /**
     * Gets the contents
     */
    public List<String> getContents() {
        return this.contents;
    }

    /**
     * Gets the reporting metadata status
     */
    public String getReportingMetadataStatus() {
        return this.reportingMetadataStatus;
    }

    /**
     * Gets the row targeting context information
     */
    public StructuredSearchContext getRowTargetingContext() {
        return this.rowTargetingContext;
    }

    /**
     * Gets the screen
     */
    public String getScreen() {
        return this.screen;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.carouselId,
            this.contents,
            this.reportingMetadataStatus,
            this.rowTargetingContext,
            this.screen
        );
    }

    /**
     * Sets the carousel Id
     */
    public void setCarouselId(String carouselId) {
        this.carouselId = carouselId;
    }

    /**
     * Sets the contents
     */
    public void setContents(List<String> contents) {
        // Stored by reference, so later caller edits to the list change equality and hash.
        this.contents = contents;
    }

    /**
     * Sets the reporting metadata status
     */
    public void setReportingMetadataStatus(String reportingMetadataStatus) {
        this.reportingMetadataStatus = reportingMetadataStatus;
    }

    /**
     * Sets the row targeting context information
     */
    public void setRowTargetingContext(StructuredSearchContext rowTargetingContext) {
        this.rowTargetingContext = rowTargetingContext;
    }

    /**
     * Sets the screen
     */
    public void setScreen(String screen) {
        this.screen = screen;
    }
}
