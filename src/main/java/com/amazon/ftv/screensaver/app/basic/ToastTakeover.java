package com.amazon.ftv.screensaver.app.basic;

import android.content.Intent;

/**
 * A Takeover variant for toasts:
 * - Counts the number of times the takeover has been displayed.
 * - Records a response in the settings when it is dismissed.
 */
public abstract class ToastTakeover extends Takeover {

    public ToastTakeover(String name) {
        super(name);
    }

    /**
     * Runs {@link #onBeforeLaunch()} and then starts the activity with the provided intent.
     */
    @Override
    public void launchIntent(Intent intent, String replacementAnimationName) {
        // onBeforeLaunch always runs before the activity starts.
        onBeforeLaunch();
        super.launchIntent(intent, replacementAnimationName);
    }

    /**
     * Increments the display count, then applies the display limit.
     */
    public void recordSelection() {
        getSettings().setNumTimesTakeoverDisplayed(getSettings().getNumTimesTakeoverDisplayed() + 1);
        getSettings().setTakeoverDisplayLimit();
    }

    @Override
    public void dismiss() {
        // The response is recorded before the base dismiss runs.
        getSettings().recordTakeoverResponse(1);
        super.dismiss();
    }

    /**
     * Called before the intent is launched.
     */
    public abstract void onBeforeLaunch();

}
