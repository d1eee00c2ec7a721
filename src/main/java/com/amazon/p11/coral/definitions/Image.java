/*
 * Model for an image: a base URL string plus integer height and width, with value equality and
 * hashing over all three.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class Image
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.Image");

    private String baseUrl;

    /**
     * An int, so an unset height reads as 0, just like an unset width.
     */
    private int height;

    private int width;

    public Image() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Image)) {
            return false;
        }

        Image other = (Image)obj;
        // All three fields must match. For example, two images with the same baseUrl and height
        // but widths 100 and 200 are not equal.
        return ObjectHelper.equal(this.baseUrl, other.baseUrl)
                && ObjectHelper.equal(this.height, other.height)
                && ObjectHelper.equal(this.width, other.width);
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, together with this class's seed.
        return ObjectHelper.hash(classNameHashCode, baseUrl, height, width);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
