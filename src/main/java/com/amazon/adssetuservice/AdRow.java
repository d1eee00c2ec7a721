package com.amazon.adssetuservice;

import com.amazon.p11.coral.definitions.RefreshPolicy;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Mutable value object. equals and hashCode read every field, so a row placed in a hash-based
 * collection must not be changed afterwards or it can no longer be found.
 */
public class AdRow implements Model, ScreensaverConfig {

    private List<UnifiedBaseAd> ads;
    private RefreshPolicy refreshPolicy;
    private String refreshContext;
    private String placementType;
    private String rowId;
    private String rowImageURL;
    private List<Integer> rowRange;
    private String rowTitle;
    private int rowTtlInMinutes;

    /**
     * Computed once when the class loads and mixed into hashCode, so other value types with the
     * same field values tend to hash differently.
     */
    private static final int classNameHashCode = ObjectHelper.hash(AdRow.class.getName());

    /**
     * Instantiates a new ad row.
     */
    public AdRow() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AdRow</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so no separate null check is needed.
        if (!(obj instanceof AdRow)) {
            return false;
        }
        AdRow other = (AdRow) obj;
        // This field list must match the one in hashCode. A field compared here but left out there
        // would let equal rows hash differently.
        return ObjectHelper.equal(this.ads, other.ads)
               && ObjectHelper.equal(this.placementType, other.placementType)
               && ObjectHelper.equal(this.refreshContext, other.refreshContext)
               && ObjectHelper.equal(this.refreshPolicy, other.refreshPolicy)
               && ObjectHelper.equal(this.rowId, other.rowId)
               && ObjectHelper.equal(this.rowImageURL, other.rowImageURL)
               && ObjectHelper.equal(this.rowRange, other.rowRange)
               && ObjectHelper.equal(this.rowTitle, other.rowTitle)
               && ObjectHelper.equal(this.rowTtlInMinutes, other.rowTtlInMinutes);
    }

    /**
     * Gets the List of ads in the row
     */
    public List<UnifiedBaseAd> getAds() {
        return this.ads;
    }

    /**
     * Gets the placement type
     */
    public String getPlacementType() {
        return this.placementType;
    }

    /**
     * Gets the refresh context
     */
    public String getRefreshContext() {
        return this.refreshContext;
    }

    /**
     * Gets the refresh policy
     */
    public RefreshPolicy getRefreshPolicy() {
        return this.refreshPolicy;
    }

    /**
     * Gets the ID of the Ad Row
     */
    public String getRowId() {
        return this.rowId;
    }

    /**
     * Gets the URL of the Ad Row image
     */
    public String getRowImageURL() {
        return this.rowImageURL;
    }

    /**
     * Gets the row range
     */
    public List<Integer> getRowRange() {
        return this.rowRange;
    }

    /**
     * Gets the Ad Row title
     */
    public String getRowTitle() {
        return this.rowTitle;
    }

    /**
     * Gets the row time-to-live in minutes
     */
    public int getRowTtlInMinutes() {
        return this.rowTtlInMinutes;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.ads,
            this.placementType,
            this.refreshContext,
            this.refreshPolicy,
            this.rowId,
            this.rowImageURL,
            this.rowRange,
            this.rowTitle,
            this.rowTtlInMinutes
        );
    }

    /**
     * Sets the List of ads in the row
     */
    public void setAds(List<UnifiedBaseAd> ads) {
        // Keeps the caller's list reference, so later edits to that list change this row's
        // equality and hash.
        this.ads = ads;
    }

    /**
     * Sets the placement type
     */
    public void setPlacementType(String placementType) {
        this.placementType = placementType;
    }

    /**
     * Sets the refresh context
     */
    public void setRefreshContext(String refreshContext) {
        this.refreshContext = refreshContext;
    }

    /**
     * Sets the refresh policy
     */
    public void setRefreshPolicy(RefreshPolicy refreshPolicy) {
        this.refreshPolicy = refreshPolicy;
    }

    /**
     * Sets the ID of the Ad Row
     */
    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    /**
     * Sets the URL of the Ad Row image
     */
    public void setRowImageURL(String rowImageURL) {
        this.rowImageURL = rowImageURL;
    }

    /**
     * Sets the row range
     */
    public void setRowRange(List<Integer> rowRange) {
        this.rowRange = rowRange;
    }

    /**
     * Sets the Ad Row title
     */
    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    /**
     * Sets the row time-to-live in minutes
     */
    public void setRowTtlInMinutes(int rowTtlInMinutes) {
        // No range check is applied. If never set, the TTL stays 0. One hour is stored as 60.
        this.rowTtlInMinutes = rowTtlInMinutes;
    }
}
