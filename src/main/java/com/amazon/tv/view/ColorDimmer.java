/*
 * Turns a dim level into a darkening color filter. setFraction scales a 0–1 fraction by the
 * maximum dim and reports whether the level changed. getColorFilter maps the level, optionally
 * scaled by a drawable's alpha, to a LightingColorFilter taken from a cache shared by all
 * instances.
 */
package com.amazon.tv.view;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.SparseArray;

/**
 * Tracks a dim level and provides the matching color filters.
 */
public class ColorDimmer {

    /**
     * Keyed by the 0–255 dim amount, so each level's filter is built once.
     */
    private static final SparseArray<ColorFilter> filterCache = new SparseArray<ColorFilter>(256);

    private float currentAlpha = 0f;
    private final float maxAlpha;

    public ColorDimmer() {
        this(0.5f);
    }

    public ColorDimmer(final float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public boolean setFraction(final float fraction) {
        boolean ret = false;
        float newAlpha = fraction * maxAlpha;
        if (newAlpha != currentAlpha) {
            currentAlpha = newAlpha;
            ret = true;
        }
        return ret;
    }

    public float getCurrentAlpha() {
        return currentAlpha;
    }

    public ColorFilter getColorFilter() {
        return getColorFilter(255);
    }

    public ColorFilter getColorFilter(final int originalAlpha) {
        ColorFilter cf = null;

        // the current dim level scaled by the drawable's alpha
        final int newAlpha = (int) (currentAlpha * originalAlpha);

        // color filters are cached in order to be re-used
        if ((newAlpha >= 0) && (newAlpha <= 255)) {
            cf = filterCache.get(newAlpha);
            if (cf == null) {
                // Example: level 0.2 and alpha 255 give 51, so each channel is multiplied by
                // 204/255. Amounts outside 0–255 return null.
                int c = 255-newAlpha;
                filterCache.put(newAlpha, cf = new LightingColorFilter(Color.rgb(c,c,c), 0));
            }
        }

        return cf;
    }
}
