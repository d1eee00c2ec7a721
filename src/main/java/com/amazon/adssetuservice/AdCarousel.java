package com.amazon.adssetuservice;

import com.amazon.p11.coral.definitions.RefreshPolicy;

import com.service.client.core.ModelHelper;
import com.service.client.core.ModelObject;
import com.service.client.core.StructuredObject;

import java.util.List;

/**
 * Ad Carousel
 */
public class AdCarousel implements StructuredObject, ModelObject {

    /**
     * Mixed into hashCode so that other model types with equal fields hash differently.
     */
    private static final int classNameHashCode = ModelHelper.hash("com.amazon.adssetuservice.AdCarousel");

    /**
     * Holds any UnifiedBaseAd subtype, such as AdReference. The list is stored and returned by
     * reference.
     */
    private List<UnifiedBaseAd> ads;

    private String logoImage;

    private String message;

    private String refreshContext;

    private RefreshPolicy refreshPolicy;

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int rowPosition;

    private String rowTitle;

    /**
     * Measured in minutes. An unset value is 0.
     */
    private int rowTtlInMinutes;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdCarousel)) {
            return false;
        }
        AdCarousel rhs = ((AdCarousel) obj);
        // Compares all eight fields, which are the same fields hashCode uses. Keep the two lists
        // in step when adding a field.
        return (ModelHelper.equal(ads, rhs.ads) && ModelHelper.equal(logoImage, rhs.logoImage) && ModelHelper.equal(message, rhs.message)
                && ModelHelper.equal(refreshContext, rhs.refreshContext)
                && ModelHelper.equal(refreshPolicy, rhs.refreshPolicy) && ModelHelper.equal(rowPosition, rhs.rowPosition)
                && ModelHelper.equal(rowTitle, rhs.rowTitle) && ModelHelper.equal(rowTtlInMinutes, rhs.rowTtlInMinutes));
    }

    /**
     * List of ads in the carousel
     *
     * @return List of ads in the carousel
     */
    public List<UnifiedBaseAd> getAds() {
        return ads;
    }

    /**
     * Logo image of the carousel
     *
     * @return Logo image of the carousel
     */
    public String getLogoImage() {
        return logoImage;
    }

    public String getMessage() {
        return message;
    }

    public String getRefreshContext() {
        return refreshContext;
    }

    public RefreshPolicy getRefreshPolicy() {
        return refreshPolicy;
    }

    /**
     * Row position where this carousel should be shown
     *
     * @return Row position where this carousel should be shown
     */
    public int getRowPosition() {
        return rowPosition;
    }

    /**
     * Heading to be displayed for the carousel
     *
     * @return Heading to be displayed for the carousel
     */
    public String getRowTitle() {
        return rowTitle;
    }

    /**
     * Time to live of the row, in minutes
     *
     * @return Time to live of the row, in minutes
     */
    public int getRowTtlInMinutes() {
        return rowTtlInMinutes;
    }

    @Override
    public int hashCode() {
        // Any field added to equals must be added here too, or equal carousels could hash
        // differently.
        return ModelHelper.hash(classNameHashCode, ads, logoImage, message, refreshContext, refreshPolicy,
                rowPosition, rowTitle, rowTtlInMinutes);
    }

    /**
     * List of ads in the carousel
     *
     * @param ads List of ads in the carousel
     */
    public void setAds(List<UnifiedBaseAd> ads) {
        // The list is kept as given, so later changes by the caller show through.
        this.ads = ads;
    }

    /**
     * Logo image of the carousel
     *
     * @param logoImage Logo image of the carousel
     */
    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefreshContext(String refreshContext) {
        this.refreshContext = refreshContext;
    }

    public void setRefreshPolicy(RefreshPolicy refreshPolicy) {
        this.refreshPolicy = refreshPolicy;
    }

    /**
     * Row position where this carousel should be shown
     *
     * @param rowPosition Row position where this carousel should be shown
     */
    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    /**
     * Heading to be displayed for the carousel
     *
     * @param rowTitle Heading to be displayed for the carousel
     */
    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    /**
     * Time to live of the row, in minutes
     *
     * @param rowTtlInMinutes Time to live of the row, in minutes
     */
    public void setRowTtlInMinutes(int rowTtlInMinutes) {
        this.rowTtlInMinutes = rowTtlInMinutes;
    }
}
