/*
 * Supplies the strings for the default takeover prompt and loads each visible string from app
 * resources through the application context captured at construction. The positive button text is
 * the fixed key DefaultTakeover, which SelectScreensaverOverlay.getMetricName maps to
 * DefaultTakeoverAffirm or DefaultTakeoverDismiss. The negative button text and the footer are
 * null, and the subtitle is computed by TakeoverStringsKt.getFooterText from this object.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.TakeoverStringsKt;

public class DefaultTakeoverText implements TakeoverItem.TakeoverStrings {

    private final Context context;

    public DefaultTakeoverText() {
        context = ScreensaverApplication.getComponent().getContext();
    }

    @Override
    public String getNegativeButtonText() {
        return null;
    }

    @Override
    public String getPositiveButtonText() {
        // A fixed key rather than a resource string, and it matches a case in
        // SelectScreensaverOverlay.getMetricName.
        return "DefaultTakeover";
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
        return context.getString(R.string.adrive_gallery_firetv_screensaver_see_photos_on_big_screen);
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

    /**
     * Layout type 0; the other prompt texts in this package return 1.
     */
    @Override
    public int getLayoutType() {
        return 0;
    }
}
