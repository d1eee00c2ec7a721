/*
 * Prompts a download of the app for the Daily Memories collection: hiding the prompt marks
 * personalization as in progress and launches DownloadAppActivity through the overlay. Display,
 * launch and dismiss metrics come from SelectScreensaverOverlay, whose retarget flag is set once
 * the user has responded to a takeover at least once. Visibility, positive click and
 * dismissability are handed to the shared TakeoverActionsKt functions with this provider as the
 * argument.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.dailymemories;

import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.TakeoverActionsKt;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.ToastTakeover;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.DownloadAppActivity;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.CollectionType;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.selection.SelectScreensaverOverlay;

import io.reactivex.Single;

public class DownloadDailyMemoriesProvider implements TakeoverItem.TakeoverActions {

    private final ToastTakeover overlay;
    private final Context context;

    public DownloadDailyMemoriesProvider(String resourceHolderName) {
        // Read once per provider, so a response recorded later does not change this overlay's
        // campaign.
        boolean isRetarget = (ScreensaverApplication.getComponent().getSettingsPreferences().getNumTimesRespondedToTakeover() >= 1);
        overlay = new SelectScreensaverOverlay(isRetarget, resourceHolderName);
        context = ScreensaverApplication.getComponent().getContext();
    }

    @Override
    public void onShow(boolean isShowing, int displayIndex, long takeoverStartTime) {
        overlay.setState(isShowing, displayIndex, takeoverStartTime);
    }

    @Override
    public void onNegativeClick() {
        overlay.show();
        overlay.recordSelection();
    }

    @Override
    public void onHide() {
        // The in-progress flag is stored before the download activity is launched.
        ScreensaverApplication.getComponent().getSettingsPreferences().setPersonalizationInProgress(true);

        // Only the collection type and a false flag are set; both nullable arguments are passed as
        // null.
        Intent intent = DownloadAppActivity.createIntent(context, CollectionType.DAILY_MEMORIES, null, null, false);
        overlay.launchIntent(intent, "DailyMemoriesTakeover");
    }

    @Override
    public void onDismiss() {
        overlay.dismiss();
    }

    @Override
    public Single<Boolean> observeVisibility() {
        // Unlike the Daily Memories behavior provider, visibility here always comes from the
        // shared stream and never depends on an auth-gating check.
        return TakeoverActionsKt.getVisibilityStream(this);
    }

    @Override
    public void onPositiveClick() {
        TakeoverActionsKt.onTakeoverShown(this);
    }

    @Override
    public boolean isDismissable() {
        return TakeoverActionsKt.isTakeoverDismissable(this);
    }
}
