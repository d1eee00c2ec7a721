/*
 * A takeover item that serves as both its own strings and its own actions. It takes its text from
 * string resources and forwards show, hide and dismiss events to a ReminderTakeover2 helper. The
 * overlay controller calls onShow before onNegativeClick, so the helper has the display state
 * before its show runs. Hiding hands the helper an intent for the download activity on daily
 * memories. Dismissing stores takeover response 1 and clears the personalization-in-progress flag.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.CollectionType;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.DownloadAppActivity;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.metrics2.MetricRecorder;

import io.reactivex.Single;

public class ReminderTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {
    private static final String TAG = "ReminderTakeover";
    /**
     * Both fields are set right after the super constructor returns and read the application
     * component, which must exist by then.
     */
    private final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    /**
     * getPositiveButtonText returns a constant, so calling it here, before the constructor body,
     * reads no state that is still unset.
     */
    private final ReminderTakeover2 takeover = new ReminderTakeover2(false, null, getPositiveButtonText());

    public ReminderTakeover(Context context, MetricRecorder metricRecorder) {
        super(context, metricRecorder);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem
    public TakeoverItem.TakeoverStrings getStrings() {
        // Returning itself lets one object answer both the strings and the actions lookups.
        return this;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem
    public TakeoverItem.TakeoverActions getActions() {
        return this;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getTitle() {
        return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_title);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getBody() {
        return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_negative_button_memories);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getPositiveButtonText() {
        return TAG;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getNegativeButtonText() {
        return null;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getFooter() {
        return null;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getSubtitle() {
        return TakeoverStringsKt.getFooterText(this);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getActionHint() {
        return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_body_memories);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public int getLayoutType() {
        // The controller passes this value straight to the overlay view constructor.
        return 0;
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem
    public String getName() {
        return "ReminderTakeoverOverlay";
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverStrings
    public String getErrorMessage() {
        return getContext().getString(R.string.adrive_gallery_screensaver_empty_state_takeover_positive_button_memories);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public boolean isDismissable() {
        return TakeoverActionsKt.isTakeoverDismissable(this);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public void onHide() {
        // Builds the download activity intent for daily memories and hands it to the helper, with
        // TAG as the name.
        this.takeover.launchIntent(DownloadAppActivity.createIntent(getContext(), CollectionType.DAILY_MEMORIES, null, null, false), TAG);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public void onDismiss() {
        // The helper is dismissed first; then settings store response code 1 and clear the
        // personalization flag.
        this.takeover.dismiss();
        this.settings.recordTakeoverResponse(1);
        this.settings.setPersonalizationInProgress(false);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public void onNegativeClick() {
        // The controller calls this while inflating the overlay, not from a button press, so the
        // helper's show runs when the overlay is built.
        this.takeover.show();
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public void onPositiveClick() {
        // The controller reaches this only after the visibility stream emits true.
        TakeoverActionsKt.onTakeoverShown(this);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public Single<Boolean> observeVisibility() {
        return TakeoverActionsKt.getVisibilityStream(this);
    }

    @Override // com.amazon.ftv.screensaver.app.basic.TakeoverItem.TakeoverActions
    public void onShow(boolean overlayActive, int displayIndex, long elapsedTime) {
        // The controller calls this before onNegativeClick, so the helper holds current values
        // when show runs.
        this.takeover.setState(overlayActive, displayIndex, elapsedTime);
    }
}
