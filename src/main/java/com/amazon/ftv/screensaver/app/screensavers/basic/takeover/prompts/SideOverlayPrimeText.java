/*
 * Supplies the strings for the side-overlay prompt and loads them from app resources through the
 * application context captured at construction. It is the only prompt text in this package with a
 * non-null negative button text. The positive button text is the fixed key
 * SideOverlayPrimeTakeover, which getMetricName in SelectScreensaverOverlay maps to its Affirm or
 * Dismiss name. The footer is null, and the subtitle comes from TakeoverStringsKt.getFooterText.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.TakeoverStringsKt;

public class SideOverlayPrimeText implements TakeoverItem.TakeoverStrings {

    private final Context context;

    public SideOverlayPrimeText() {
        context = ScreensaverApplication.getComponent().getContext();
    }

    @Override
    public String getNegativeButtonText() {
        // Non-null here, whereas the default and Daily Memories prompts return null for this
        // button.
        return context.getString(R.string.adrive_gallery_firetv_screensaver_did_you_know);
    }

    @Override
    public String getPositiveButtonText() {
        return "SideOverlayPrimeTakeover";
    }

    @Override
    public String getBody() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_takeover_not_now);
    }

    @Override
    public String getFooter() {
        return null;
    }

    @Override
    public String getActionHint() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_prime_storage);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_personalize_your_screensaver);
    }

    @Override
    public String getSubtitle() {
        return TakeoverStringsKt.getFooterText(this);
    }

    @Override
    public String getErrorMessage() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_takeover_get_started);
    }

    @Override
    public int getLayoutType() {
        // Layout type 1, shared with the Daily Memories prompt; the default prompt uses 0.
        return 1;
    }
}
