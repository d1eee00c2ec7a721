package com.amazon.adssetuservice;

import com.amazon.p11.coral.definitions.RefreshPolicy;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

/**
 * Ad Carousel
 */
public class AdCarousel implements ScreensaverConfig, Model {

    /**
     * Mixed into hashCode so that other model types with equal fields hash differently.
     */
    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.AdCarousel");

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
        return (ObjectHelper.equal(ads, rhs.ads) && ObjectHelper.equal(logoImage, rhs.logoImage) && ObjectHelper.equal(message, rhs.message)
                && ObjectHelper.equal(refreshContext, rhs.refreshContext)
                && ObjectHelper.equal(refreshPolicy, rhs.refreshPolicy) && ObjectHelper.equal(rowPosition, rhs.rowPosition)
                && ObjectHelper.equal(rowTitle, rhs.rowTitle) && ObjectHelper.equal(rowTtlInMinutes, rhs.rowTtlInMinutes));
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
        return ObjectHelper.hash(classNameHashCode, ads, logoImage, message, refreshContext, refreshPolicy,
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
