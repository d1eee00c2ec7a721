package com.amazon.tv.util;

import android.view.animation.DecelerateInterpolator;

/**
 * Decelerate interpolator that uses a singleton instance.
 */
public class SingletonDecelerateInterpolator extends DecelerateInterpolator {
    /**
     * Holds only its default factor, so one instance can be shared by every animation.
     */
    private static final SingletonDecelerateInterpolator instance = new SingletonDecelerateInterpolator();

    /**
     * Gets the singleton decelerate interpolator.
     * @return The singleton.
     */
    public static SingletonDecelerateInterpolator getInstance() {
        return instance;
    }
}
