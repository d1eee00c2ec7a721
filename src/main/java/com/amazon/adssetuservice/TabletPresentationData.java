/*
 * Holds display fields for one item: text strings, links, identifiers, an adult flag, a review
 * count and a star rating, layered on PresentationData. equals first requires the parent's equals
 * to hold, then compares eleven own fields. hashCode feeds the parent's hash, the class seed and
 * the same eleven fields in the same order, so the two methods stay consistent. Every field is set
 * independently through its setter, with no null or range checks.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class TabletPresentationData extends PresentationData implements ScreensaverConfig, Model {
    private static final int classNameHashCode;
    
    private String accessibilityText;

    private String contentIdNamespace;

    private String contentType;

    private String intentUrl;

    /**
     * Defaults to false until setIsAdult is called, and is read through isIsAdult, which puts the
     * boolean is prefix in front of the field name.
     */
    private boolean isAdult;

    private String itemId;

    private String logoURL;

    /**
     * A new instance starts at 0 reviews and 0.0 stars. Both setters store any value as given,
     * including negatives.
     */
    private int reviewCount;

    private float stars;

    private String templateId;

    private String title;

    @Override
    public boolean equals(final Object o) {
        // Returns false before any field is read when o is null or not a TabletPresentationData.
        if (!(o instanceof TabletPresentationData)) {
            return false;
        }
        final TabletPresentationData other = (TabletPresentationData) o;
        // The parent's fields are checked first. The primitive fields isAdult, reviewCount and
        // stars are autoboxed when passed to ObjectHelper.equal.
        return super.equals(o) &&
                ObjectHelper.equal(this.accessibilityText, other.accessibilityText) &&
                ObjectHelper.equal(this.contentIdNamespace, other.contentIdNamespace) &&
                ObjectHelper.equal(this.contentType, other.contentType) &&
                ObjectHelper.equal(this.intentUrl, other.intentUrl) &&
                ObjectHelper.equal(this.isAdult, other.isAdult) &&
                ObjectHelper.equal(this.itemId, other.itemId) &&
                ObjectHelper.equal(this.logoURL, other.logoURL) &&
                ObjectHelper.equal(this.reviewCount, other.reviewCount) &&
                ObjectHelper.equal(this.stars, other.stars) &&
                ObjectHelper.equal(this.templateId, other.templateId) &&
                ObjectHelper.equal(this.title, other.title);
    }
    
    public String getAccessibilityText() {
        return accessibilityText;
    }
    
    public String getContentIdNamespace() {
        return contentIdNamespace;
    }
    
    public String getContentType() {
        return contentType;
    }
    
    public String getIntentUrl() {
        return intentUrl;
    }
    
    public String getItemId() {
        return itemId;
    }
    
    public String getLogoURL() {
        return logoURL;
    }
    
    public int getReviewCount() {
        return reviewCount;
    }
    
    public float getStars() {
        return stars;
    }
    
    public String getTemplateId() {
        return templateId;
    }
    
    public String getTitle() {
        return title;
    }
    
    @Override
    public int hashCode() {
        // Thirteen values go in: the parent hash, the class seed, then the eleven fields in equals
        // order. The three primitives are autoboxed here just as they are in equals.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, this.accessibilityText, this.contentIdNamespace, this.contentType, this.intentUrl, this.isAdult, this.itemId, this.logoURL, this.reviewCount, this.stars, this.templateId, this.title);
    }
    
    public boolean isIsAdult() {
        return isAdult;
    }
    
    public void setAccessibilityText(String accessibilityText) {
        this.accessibilityText = accessibilityText;
    }
    
    public void setContentIdNamespace(String contentIdNamespace) {
        this.contentIdNamespace = contentIdNamespace;
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }
    
    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }
    
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    
    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }
    
    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
    
    public void setStars(float stars) {
        this.stars = stars;
    }
    
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    static {
        // Runs once at class initialization, so the seed is ready before any instance can call
        // hashCode.
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.TabletPresentationData");
    }
}
