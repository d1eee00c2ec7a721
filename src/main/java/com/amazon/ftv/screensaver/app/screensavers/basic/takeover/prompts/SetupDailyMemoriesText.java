/*
 * Supplies the strings for the prompt that sets up Daily Memories and loads the visible text from
 * app resources through the application context captured at construction. The positive button text
 * is the fixed key SetupDailyMemoriesTakeover. The negative button text and the footer are null,
 * and the subtitle is derived by TakeoverStringsKt.getFooterText from this object.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.prompts;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.TakeoverStringsKt;

public class SetupDailyMemoriesText implements TakeoverItem.TakeoverStrings {

    private final Context context;

    public SetupDailyMemoriesText() {
        context = ScreensaverApplication.getComponent().getContext();
    }

    @Override
    public String getNegativeButtonText() {
        return null;
    }

    @Override
    public String getPositiveButtonText() {
        // This key has no case in SelectScreensaverOverlay.getMetricName, so passing it there
        // would give Unknown.
        return "SetupDailyMemoriesTakeover";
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
        return context.getString(R.string.adrive_gallery_firetv_screensaver_takeover_memories_subtext);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_takeover_memories);
    }

    @Override
    public String getSubtitle() {
        return TakeoverStringsKt.getFooterText(this);
    }

    @Override
    public String getErrorMessage() {
        return context.getString(R.string.adrive_gallery_firetv_screensaver_takeover_set_daily_memories);
    }

    @Override
    public int getLayoutType() {
        // Same layout type, 1, as the side overlay prompt, while the default prompt uses 0.
        return 1;
    }
}
