/*
 * Base for takeover prompts that records customer metrics on how the overlay is shown, affirmed
 * and dismissed, and that launches the activity a prompt leads to. setState supplies the overlay
 * flag, display index and elapsed time. The show, affirm and dismiss metrics record nothing while
 * the flag is false, and the display index picks the first-display or fade variant of each metric.
 * launchIntent chains the steps: it logs an affirm, publishes the onboarding name, updates overlay
 * timers, records a selection, starts the activity and sends a null key event to the power
 * manager.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.OnboardingContextHelper;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.ScreensaverKeyHandler;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

public abstract class Takeover {
    /**
     * Defaults are inactive, first display and zero elapsed, so no takeover metric is logged until
     * setState passes true.
     */
    private boolean overlayActive = false;
    private int displayIndex = 0;
    private long elapsedTime = 0;
    /**
     * These initialisers read the application component during construction, so it must exist
     * before any subclass is created.
     */
    private final ComponentMetrics metricsRecorder = new ComponentMetrics("Takeover", ScreensaverApplication.getComponent().getMetricRecorder());
    private final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    private final Context context = ScreensaverApplication.getComponent().getContext();
    private final OnboardingContextHelper tracker = new OnboardingContextHelper();
    private final String takeoverName;

    /**
     * Maps index 0 to FirstDisplay, 1 to SecondDisplay, and any other value, negatives included,
     * to nthDisplay.
     */
    private String getDisplayName() {
        int i = this.displayIndex;
        if (i == 0) {
            return "FirstDisplay";
        }
        if (i != 1) {
            return "nthDisplay";
        }
        return "SecondDisplay";
    }

    /**
     * Recorded whether or not the overlay is active, unlike the takeover events.
     */
    private void recordSelection() {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(ScreensaverMetric.AppLaunched, 1);
        metricsEvent.setValue("SelectScreensaver");
        this.metricsRecorder.record(metricsEvent, RecordingType.CUSTOMER);
    }

    public void dismiss() {
        dismissOverlay();
    }

    public int getDisplayIndex() {
        return this.displayIndex;
    }

    public ComponentMetrics getMetricsRecorder() {
        return this.metricsRecorder;
    }

    public SettingsPreferences getSettings() {
        return this.settings;
    }

    protected String getTakeoverName() {
        return this.takeoverName;
    }

    public void affirmOverlay() {
        if (this.overlayActive) {
            logTakeoverEvent(chooseEvent(ScreensaverMetric.TakeoverOverlayAffirm, ScreensaverMetric.FadeTakeoverOverlayAffirm));
        }
    }

    public void dismissOverlay() {
        if (this.overlayActive) {
            logTakeoverEvent(chooseEvent(ScreensaverMetric.TakeoverOverlayDismiss, ScreensaverMetric.FadeTakeoverOverlayDismiss));
        }
    }

    public void displayOverlay() {
        if (this.overlayActive) {
            logTakeoverEvent(chooseEvent(ScreensaverMetric.TakeoverOverlayDisplay, ScreensaverMetric.FadeTakeoverOverlayDisplay));
        }
    }

    public void show() {
        displayOverlay();
    }

    /**
     * The affirm metric is logged before the activity starts. NEW_TASK lets startActivity run from
     * a context that is not an activity.
     */
    public void launchIntent(Intent intent, String name) {
        affirmOverlay();
        // A null name only skips publishing onboarding context; the later steps still run.
        if (name != null) {
            this.tracker.publishOnboardingContext(name);
        }
        getSettings().updateOverlayTimers();
        recordSelection();
        ScreensaverKeyHandler powerManager = ScreensaverApplication.getComponent().getPowerManager();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        powerManager.dispatchKeyEvent2(null);
    }

    public void setState(boolean overlayActive2, int displayIndex2, long elapsedTime2) {
        this.overlayActive = overlayActive2;
        this.displayIndex = displayIndex2;
        this.elapsedTime = elapsedTime2;
    }

    public Takeover(String takeoverName2) {
        this.takeoverName = takeoverName2;
    }

    /**
     * Example: elapsedTime 4500, name Promo and index 2 give the value 4SecPromo2Fades, because
     * milliseconds are divided by 1000 with truncation, and the FadeCount dimension is nthDisplay.
     */
    private void logTakeoverEvent(ScreensaverMetric screensaverMetric) {
        if (this.overlayActive) {
            MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.addMetric(screensaverMetric, 1);
            long elapsed = this.elapsedTime;
            metricsEvent.addDimension("FadeCount", getDisplayName());
            metricsEvent.addDimension(new NamedResource(getTakeoverName()));
            metricsEvent.setValue((elapsed / 1000) + "Sec" + this.takeoverName + this.displayIndex + "Fades");
            metricsEvent.setTagName(this.takeoverName);
            this.metricsRecorder.record(metricsEvent, RecordingType.CUSTOMER);
        }
    }

    private ScreensaverMetric chooseEvent(ScreensaverMetric firstDisplay, ScreensaverMetric subsequentDisplay) {
        return this.displayIndex == 0 ? firstDisplay : subsequentDisplay;
    }
}
