/*
 * Lists the three slide speeds, each holding its title string resource, with MEDIUM as the
 * default. SlideStyle.getTransitionDuration and the metrics recorder switch over these constants
 * and throw on any other.
 */
package com.amazon.ftv.screensaver.app.settings;

import com.amazon.ftv.screensaver.R;

public enum SlideSpeed {
    SLOW("SLOW", R.string.adrive_gallery_firetv_screesaver_preference_speed_title_slow),
    MEDIUM("MEDIUM", R.string.adrive_gallery_firetv_screesaver_preference_speed_title_medium),
    FAST("FAST", R.string.adrive_gallery_firetv_screesaver_preference_speed_title_fast);

    private final int titleRes;

    SlideSpeed(String name, int titleRes) {
        this.titleRes = titleRes;
    }

    public static SlideSpeed defaultSpeed() {
        return MEDIUM;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
