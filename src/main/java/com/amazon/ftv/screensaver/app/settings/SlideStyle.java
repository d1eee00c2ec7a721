/*
 * Lists the slide transition styles, each holding a label returned by toString and a title string
 * resource, with DISSOLVE as the default. getTransitionDuration asks the remote config manager
 * from the application component for this style's transition time at a given speed, on every call.
 * The metrics recorder's style switches accept only PANZOOM and DISSOLVE, so EMPTY throws there.
 */
package com.amazon.ftv.screensaver.app.settings;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import lombok.NonNull;

public enum SlideStyle {
    PANZOOM("PANZOOM",
            R.string.adrive_gallery_firetv_preference_slide_style_title_pan_zoom,
            R.string.adrive_gallery_firetv_preference_slide_style_detail_pan_zoom),

    DISSOLVE("DISSOLVE",
            R.string.adrive_gallery_firetv_preference_slide_style_title_dissolve,
            R.string.adrive_gallery_firetv_preference_slide_style_detail_dissolve),

    EMPTY("EMPTY",
            R.string.adrive_gallery_firetv_preference_slide_style_title_empty,
            R.string.adrive_gallery_firetv_preference_slide_style_detail_empty);

    private String label;
    private final int titleRes;

    SlideStyle(String name, int titleRes, int detailRes) {
        this.label = name;
        this.titleRes = titleRes;
    }

    public static SlideStyle defaultStyle() {
        return DISSOLVE;
    }

    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public String toString() {
        // The label equals each constant's name, so toString and name() give the same text.
        return label;
    }

    public long getTransitionDuration(@NonNull SlideSpeed speed) {
        // All three speeds go to the remote config lookup. Lombok's @NonNull rejects a null speed
        // with NullPointerException before the switch, so the default throws only for an unlisted
        // constant.
        switch (speed) {
            case SLOW:
            case MEDIUM:
            case FAST:
                return ScreensaverApplication.getComponent().getRemoteConfigManager().getTransitionTimeMillis(this, speed);
            default:
                throw new IllegalArgumentException(speed + " is not recognized.");
        }
    }
}
