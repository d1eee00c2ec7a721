package com.amazon.adssetuservice;

import com.amazon.p11.coral.definitions.RefreshPolicy;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Mutable response value. Every field, including the dedupe list and the TTL, takes part in equals
 * and hashCode. Changing any of them after the response is used as a map key or set member breaks
 * lookup.
 */
public class AdsBatchResponse implements Model, ScreensaverConfig {

    private List<AdDirective> ads;
    private List<String> dedupeItems;
    private String partId;
    private String refreshContext;
    private RefreshPolicy refreshPolicy;
    /**
     * Primitive, so it reads 0 until setRowTtlInMinutes is called. No range check is applied.
     */
    private int rowTtlInMinutes;

    private static final int classNameHashCode = ObjectHelper.hash(AdsBatchResponse.class.getName());

    /**
     * Instantiates a new ads batch response.
     */
    public AdsBatchResponse() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AdsBatchResponse</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdsBatchResponse)) {
            return false;
        }
        AdsBatchResponse other = (AdsBatchResponse) obj;
        // Must list the same fields as hashCode below. The int TTL is boxed and compared like the
        // object fields.
        return ObjectHelper.equal(this.ads, other.ads)
               && ObjectHelper.equal(this.dedupeItems, other.dedupeItems)
               && ObjectHelper.equal(this.partId, other.partId)
               && ObjectHelper.equal(this.refreshContext, other.refreshContext)
               && ObjectHelper.equal(this.refreshPolicy, other.refreshPolicy)
               && ObjectHelper.equal(this.rowTtlInMinutes, other.rowTtlInMinutes);
    }

    /**
     * Gets the list of ads
     */
    public List<AdDirective> getAds() {
        return this.ads;
    }

    /**
     * Gets the dedupe items
     */
    public List<String> getDedupeItems() {
        return this.dedupeItems;
    }

    /**
     * Gets the part ID
     */
    public String getPartId() {
        return this.partId;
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
            this.dedupeItems,
            this.partId,
            this.refreshContext,
            this.refreshPolicy,
            this.rowTtlInMinutes
        );
    }

    /**
     * Sets the list of ads
     */
    public void setAds(List<AdDirective> ads) {
        this.ads = ads;
    }

    /**
     * Sets the dedupe items
     */
    public void setDedupeItems(List<String> dedupeItems) {
        // The list reference is stored as given, so edits made through it later show up in
        // equality and hash.
        this.dedupeItems = dedupeItems;
    }

    /**
     * Sets the part ID
     */
    public void setPartId(String partId) {
        this.partId = partId;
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
     * Sets the row time-to-live in minutes
     */
    public void setRowTtlInMinutes(int rowTtlInMinutes) {
        this.rowTtlInMinutes = rowTtlInMinutes;
    }
}
