package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Inherits the TargetPlacement fields. Equality and hashing combine those with the row fields
 * declared here.
 */
public class AdRowPlacement extends TargetPlacement implements Model, ScreensaverConfig {

    private String reportingMetadataStatus;
    private String rowGroup;
    /**
     * The row index is held as a String, not a number, so it is neither parsed nor range-checked
     * here.
     */
    private String rowIndex;
    private StructuredSearchContext rowTargetingContext;
    private String screenId;
    private List<String> slots;

    /**
     * Static, so it is computed once. It is added after super.hashCode below.
     */
    private static final int classNameHashCode = ObjectHelper.hash(AdRowPlacement.class.getName());

    /**
     * Instantiates a new ad row placement.
     */
    public AdRowPlacement() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AdRowPlacement</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdRowPlacement)) {
            return false;
        }
        AdRowPlacement other = (AdRowPlacement) obj;
        // Inherited fields are compared first through super.equals, and hashCode mixes in
        // super.hashCode. The two overrides must keep the same split between parent and child
        // fields.
        return super.equals(other)
               && ObjectHelper.equal(this.reportingMetadataStatus, other.reportingMetadataStatus)
               && ObjectHelper.equal(this.rowGroup, other.rowGroup)
               && ObjectHelper.equal(this.rowIndex, other.rowIndex)
               && ObjectHelper.equal(this.rowTargetingContext, other.rowTargetingContext)
               && ObjectHelper.equal(this.screenId, other.screenId)
               && ObjectHelper.equal(this.slots, other.slots);
    }

    /**
     * Gets the reporting Metadata status
     */
    public String getReportingMetadataStatus() {
        return this.reportingMetadataStatus;
    }

    /**
     * Gets the row group
     */
    public String getRowGroup() {
        return this.rowGroup;
    }

    /**
     * Gets the row index
     */
    public String getRowIndex() {
        return this.rowIndex;
    }

    /**
     * Gets the row targeting context
     */
    public StructuredSearchContext getRowTargetingContext() {
        return this.rowTargetingContext;
    }

    /**
     * Gets the screen ID
     */
    public String getScreenId() {
        return this.screenId;
    }

    /**
     * Gets the slots
     */
    public List<String> getSlots() {
        return this.slots;
    }

    /**
     * Returns a hash code for this object, built from the parent hash code, the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            super.hashCode(),
            classNameHashCode,
            this.reportingMetadataStatus,
            this.rowGroup,
            this.rowIndex,
            this.rowTargetingContext,
            this.screenId,
            this.slots
        );
    }

    /**
     * Sets the reporting Metadata status
     */
    public void setReportingMetadataStatus(String reportingMetadataStatus) {
        this.reportingMetadataStatus = reportingMetadataStatus;
    }

    /**
     * Sets the row group
     */
    public void setRowGroup(String rowGroup) {
        this.rowGroup = rowGroup;
    }

    /**
     * Sets the row index
     */
    public void setRowIndex(String rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * Sets the row targeting context
     */
    public void setRowTargetingContext(StructuredSearchContext rowTargetingContext) {
        this.rowTargetingContext = rowTargetingContext;
    }

    /**
     * Sets the screen ID
     */
    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    /**
     * Sets the slots
     */
    public void setSlots(List<String> slots) {
        // The list reference is kept as given. Changing that list later changes this placement's
        // equality and hash.
        this.slots = slots;
    }
}
