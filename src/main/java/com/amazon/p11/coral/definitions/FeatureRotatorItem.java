/*
 * Screensaver rotator item that extends BaseItem with display content: three images, analytics, an
 * ingress context and several strings. Equality first requires BaseItem.equals and then every one
 * of its nine own fields. The hash combines the BaseItem hash, this class's seed and the same nine
 * fields, so equal items hash alike. Nested models are compared by their own value equality.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class FeatureRotatorItem
        extends
            BaseItem
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.FeatureRotatorItem");

    /**
     * Compared through Analytics.equals, which looks only at csId.
     */
    private Analytics analytics;

    /**
     * Stored by reference, so changing this Image later also changes this item's equality and
     * hash.
     */
    private Image backgroundImage;

    private String contentId;

    private String description;

    private Image heroImage;

    /**
     * Stored by reference; changing its decoration map or other fields later changes this item's
     * equality and hash.
     */
    private IngressContext ingressContext;

    private String intent;

    private Image logoImage;

    private String trailer;

    public FeatureRotatorItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeatureRotatorItem)) {
            return false;
        }

        FeatureRotatorItem other = (FeatureRotatorItem)obj;
        // Base fields go first, then the own fields in declaration order; && stops at the first
        // mismatch.
        return super.equals(other)
                && ObjectHelper.equal(this.analytics, other.analytics)
                && ObjectHelper.equal(this.backgroundImage,
                        other.backgroundImage)
                && ObjectHelper.equal(this.contentId, other.contentId)
                && ObjectHelper.equal(this.description, other.description)
                && ObjectHelper.equal(this.heroImage, other.heroImage)
                && ObjectHelper.equal(this.ingressContext, other.ingressContext)
                && ObjectHelper.equal(this.intent, other.intent)
                && ObjectHelper.equal(this.logoImage, other.logoImage)
                && ObjectHelper.equal(this.trailer, other.trailer);
    }

    public Analytics getAnalytics() {
        return this.analytics;
    }

    public Image getBackgroundImage() {
        return this.backgroundImage;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getDescription() {
        return this.description;
    }

    public Image getHeroImage() {
        return this.heroImage;
    }

    public IngressContext getIngressContext() {
        return this.ingressContext;
    }

    public String getIntent() {
        return this.intent;
    }

    public Image getLogoImage() {
        return this.logoImage;
    }

    public String getTrailer() {
        return this.trailer;
    }

    @Override
    public int hashCode() {
        // For example, two items that differ only in trailer give different hash inputs. Any field
        // added to equals must also be added here.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, analytics,
                backgroundImage, contentId, description, heroImage,
                ingressContext, intent, logoImage, trailer);
    }

    public void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }

    public void setBackgroundImage(Image backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No copy is made, so the caller and this item share the same Image.
     */
    public void setHeroImage(Image heroImage) {
        this.heroImage = heroImage;
    }

    public void setIngressContext(IngressContext ingressContext) {
        this.ingressContext = ingressContext;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setLogoImage(Image logoImage) {
        this.logoImage = logoImage;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }
}
