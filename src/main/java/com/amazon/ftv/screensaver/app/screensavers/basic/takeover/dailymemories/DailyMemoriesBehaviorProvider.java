/*
 * Drives a takeover prompt that switches the screensaver to the Daily Memories collection.
 * Services come from the application component at construction. An inner ToastTakeover subclass
 * records display, affirm and dismiss metrics, tagged by whether the user has responded to a
 * takeover before. The result of isT1InCloudAuthGating() picks the sync path: when it is true,
 * observeVisibility returns a Single that syncs the stored Daily Memories collection through
 * syncSelectionToUss, and onHide only records a metric. When it is false, onHide saves the
 * selection and then calls syncSelectionUp. setDailyMemories is shared by onHide and
 * onPositiveClick and launches the set activity before it persists the selection.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.dailymemories;

import android.content.Context;
import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.basic.TakeoverItem;
import com.amazon.ftv.screensaver.app.basic.ToastTakeover;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.ScreensaverSetActivity;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.CollectionType;
import com.amazon.ftv.screensaver.app.settings.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

import io.reactivex.Single;

import java.io.IOException;

public class DailyMemoriesBehaviorProvider implements TakeoverItem.TakeoverActions {

    private final Context context;
    private final SettingsPreferences screensaverSettings;
    private final ScreensaverView settingsStore;
    private final UssSyncHelper syncManager;
    private final Logger2 logger;
    /**
     * Read from the overlay rather than from the component, so provider-level metrics go to the
     * same recorder the overlay uses.
     */
    private final ComponentMetrics eventLogger;
    /**
     * Handles showing, launching and dismissing the prompt; every call that changes what the user
     * sees goes through it.
     */
    private final ToastTakeover overlay;
    private final String providerName;

    public DailyMemoriesBehaviorProvider(String providerName) {

        AppComponent component = ScreensaverApplication.getComponent();
        settingsStore = component.getSettingsView();
        screensaverSettings = component.getSettingsPreferences();
        syncManager = component.getUssSyncHelper();
        context = component.getContext();
        logger = component.getLogger();
        this.providerName = providerName;
        component.getRaltetraClient();
        // The overlay must exist before eventLogger, which is read from it on the next line, and
        // it reads screensaverSettings in its constructor, so that field must already be set.
        overlay = new DailyMemoriesOverlay(providerName);
        eventLogger = overlay.getMetricsRecorder();
    }

    private class DailyMemoriesOverlay extends ToastTakeover {
        /**
         * Fixed when the overlay is built: true once the user has responded to any takeover at
         * least once, and it switches the Campaign dimension on every event this overlay records.
         */
        private final boolean isRetarget;

        DailyMemoriesOverlay(String resourceHolderName) {
            super(resourceHolderName);
            isRetarget = (screensaverSettings.getNumTimesRespondedToTakeover() >= 1);
        }

        /**
         * Records an affirm-click metric before the base class launches the intent; the Campaign
         * value comes from isRetarget.
         */
        @Override
        public void onBeforeLaunch() {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.ScreensaverOverlayAffirmClick, 1);
            event.addDimension("Campaign", isRetarget ? "90DayRetarget_DailyMemories" : "DailyMemoriesOverlay");
            event.setTagName("SelectScreensaver");
            event.addDimension(new NamedResource(getTakeoverName()));
            getMetricsRecorder().record(event, RecordingType.CUSTOMER);
        }

        /**
         * Records the dismiss-click metric first and only then lets the base class dismiss.
         */
        @Override
        public void dismiss() {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.ScreensaverOverlayDismClick, 1);
            event.addDimension("Campaign", isRetarget ? "90DayRetarget_DailyMemories" : "DailyMemoriesOverlay");
            event.setTagName("SelectScreensaver");
            event.addDimension(new NamedResource(getTakeoverName()));
            getMetricsRecorder().record(event, RecordingType.CUSTOMER);

            super.dismiss();
        }

        @Override
        public void show() {

            // Display is recorded only at display index 0, which comes from setState; any other
            // index shows the overlay without recording.
            if (getDisplayIndex() == 0) {
                MetricsEvent event = new MetricsEvent();
                event.addMetric(ScreensaverMetric.ScreensaverOverlayDisplay, 1);
                event.addDimension("Campaign", isRetarget ? "90DayRetarget_DailyMemories" : "DailyMemoriesOverlay");
                event.setTagName("SelectScreensaver");
                event.addDimension(new NamedResource(getTakeoverName()));
                getMetricsRecorder().record(event, RecordingType.CUSTOMER);
            }

            super.show();
        }
    }

    /**
     * Blocking sync of the stored Daily Memories collection. Any exception is logged and turned
     * into false rather than thrown, so the Single from observeVisibility completes with false
     * instead of an error.
     */
    private Boolean syncOneClickCollection() {

        boolean result = false;
        CollectionsResponse2 oneClickResource = screensaverSettings.getDailyMemoryCollection();
        try {
            syncManager.syncSelectionToUss(oneClickResource, "BlockingOneClickDMTakeover");
            result = true;
            logger.i("DailyMemoriesBehaviorProvider", "Successfully synced 1-Click Daily Memories collection");
        } catch (Exception ex) {
            logger.e("DailyMemoriesBehaviorProvider", "Error while syncing 1-Click Daily Memories collection", ex);
        }

        return result;
    }

    /**
     * Under auth gating, only the blocking-change metric is recorded here, and the sync for that
     * case is the one observeVisibility offers. Otherwise the selection is saved locally first and
     * then pushed up with syncSelectionUp.
     */
    @Override
    public void onHide() {

        if (syncManager.isT1InCloudAuthGating()){
            eventLogger.record(ScreensaverMetric.Screensaver1ClickDMBlockingChange);
        } else {
            eventLogger.record(ScreensaverMetric.Screensaver1ClickDMNonBlockingChange);

            setDailyMemories();
            syncManager.syncSelectionUp("OneClickDMTakeover");
        }
    }

    /**
     * The callable does not run here; syncOneClickCollection runs only when the returned Single is
     * subscribed.
     */
    @Override
    public Single<Boolean> observeVisibility() {

        if (syncManager.isT1InCloudAuthGating()) {
            // returns true if blocking sync was successful and false if not
            return Single.fromCallable(this::syncOneClickCollection);
        }

        // returns null for non-blocking sync
        return null;
    }

    /**
     * Updates the endpoint state before switching the selection to Daily Memories.
     */
    @Override
    public void onPositiveClick() {
        syncManager.updateEndpointState();
        setDailyMemories();
    }

    @Override
    public void onDismiss() {
        overlay.dismiss();
    }

    /**
     * show() records a display metric only at index 0; recordSelection then runs on every call.
     */
    @Override
    public void onNegativeClick() {
        overlay.show();
        overlay.recordSelection();
    }

    /**
     * Stores visibility, display index and start time on the overlay; show() later reads the index
     * back to decide whether to record.
     */
    @Override
    public void onShow(boolean isShowing, int displayIndex, long takeoverStartTime) {
         overlay.setState(isShowing, displayIndex, takeoverStartTime);
    }

    /**
     * The activity is launched before the selection is saved, so the launch happens even if the
     * save below fails.
     */
    private void setDailyMemories() {
        Intent intent = ScreensaverSetActivity.createIntent(context, CollectionType.DAILY_MEMORIES);
        intent.putExtra("ResourceProviderName", providerName);
        overlay.launchIntent(intent, "DailyMemoriesTakeover");

        // changes screensaver selection in settings
        final CollectionsResponse2 collection = screensaverSettings.getDailyMemoryCollection();
        // The attempt metric is always recorded. On IOException the fail metric is logged and the
        // method returns early, so settingsStore is left unchanged.
        try {
            eventLogger.record(ScreensaverMetric.SetToDMFromOverlayAttempt);
            screensaverSettings.saveCollectionSelection(collection, true);
            eventLogger.record(ScreensaverMetric.SetToDMFromOverlaySuccess);
        } catch (IOException e) {
            eventLogger.record(ScreensaverMetric.SetToDMFromOverlayFail);
            logger.wtf("DailyMemoriesBehaviorProvider", "Unable to set to daily memories screensaver.", e);
            return;
        }

        // Reached only after saveCollectionSelection succeeded.
        settingsStore.setCollectionSelected(collection, false);
    }

    /**
     * Dismissable in both sync modes.
     */
    @Override
    public boolean isDismissable() {
        return true;
    }
}
