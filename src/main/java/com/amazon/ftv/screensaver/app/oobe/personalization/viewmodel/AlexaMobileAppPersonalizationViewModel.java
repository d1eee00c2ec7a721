/*
 * Drives a setup screen with two buttons and reports the results to the view through two LiveData
 * streams. A positive click builds a restore Intent and posts it to intentEvents. A send-again
 * click calls the helper's resendNotification and then posts an activity-class and Bundle pair to
 * navigationEvents. Each click records a metric whose value is the time since construction or the
 * last resetTimer call. The view is expected to observe both streams and start whatever they
 * carry.
 */
package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.oobe.model.AlexaAppNotifier;
import com.amazon.ftv.screensaver.app.photos.ScreensaverIntents;
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEAlexaMobileAppInstructionsDetailActivity;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlexaMobileAppPersonalizationViewModel extends ViewModel {
    private final AppComponent appComponent;
    private final AlexaAppNotifier helper;
    private final MutableLiveData<Intent> intentEvents;
    private final Logger2 logger;
    private final MutableLiveData<Pair<Class<? extends Activity>, Bundle>> navigationEvents;
    private final ComponentMetrics metrics;
    private final DeviceEnvironment systemUtil;
    /**
     * Baseline for click metrics, set in the constructor and by resetTimer; for example, a start
     * of 10000 and a click at 13500 record 3500, in the units of systemUtil.elapsedRealtime().
     */
    private long startTime;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * checkNotNullExpressionValue throws at once if the application component is null. systemUtil
     * has to be assigned before startTime reads it further down.
     */
    public AlexaMobileAppPersonalizationViewModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.appComponent = component;
        AppComponent appComponent2 = this.appComponent;
        Intrinsics.checkNotNullExpressionValue(appComponent2, "appComponent");
        this.logger = appComponent2.getLogger();
        AppComponent appComponent3 = this.appComponent;
        Intrinsics.checkNotNullExpressionValue(appComponent3, "appComponent");
        this.systemUtil = appComponent3.getSystemUtil();
        AppComponent appComponent4 = this.appComponent;
        Intrinsics.checkNotNullExpressionValue(appComponent4, "appComponent");
        MetricRecorder recorder = appComponent4.getMetricRecorder();
        this.metrics = new ComponentMetrics("OOBEAlexaMobileAppPersonalizationViewModel", recorder);
        this.helper = new AlexaAppNotifier();
        this.startTime = this.systemUtil.elapsedRealtime();
        this.navigationEvents = new MutableLiveData<>();
        this.intentEvents = new MutableLiveData<>();
    }

    public final void onPositiveClicked(String str) {
        this.logger.d("OOBEAlexaMobileAppPersonalizationViewModel", "Positive button clicked");
        logEvent(ScreensaverMetric.OOBEAMPPositiveButtonClick);
        // The caller's string is passed straight into the restore Intent. setValue has to run on
        // the main thread, so this method must be called from there.
        this.intentEvents.setValue(ScreensaverIntents.Companion.createRestoreIntent(str, true));
    }

    public final void onSendAgainClicked(String str) {
        this.logger.d("OOBEAlexaMobileAppPersonalizationViewModel", "Send Again button clicked");
        logEvent(ScreensaverMetric.OOBEAMPSendAgainButtonClick);
        // resendNotification runs synchronously on the calling thread, so navigation is posted
        // only after it returns.
        this.helper.resendNotification();
        this.navigationEvents.setValue(new Pair(OOBEAlexaMobileAppInstructionsDetailActivity.class, OobeActivity.Companion.sendClickEvent(str)));
    }

    /**
     * A newly attached observer gets the last value set, so a re-created view can receive a
     * click's Intent a second time.
     */
    public final MutableLiveData<Intent> getIntentEvents() {
        return this.intentEvents;
    }

    public final MutableLiveData<Pair<Class<? extends Activity>, Bundle>> getNavigationEvents() {
        return this.navigationEvents;
    }

    public final void resetTimer() {
        this.startTime = this.systemUtil.elapsedRealtime();
    }

    /**
     * The metric value is elapsed time rather than a count, so calling resetTimer changes what
     * later clicks report.
     */
    private final void logEvent(MetricName metricName) {
        long elapsedRealtime = this.systemUtil.elapsedRealtime() - this.startTime;
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, elapsedRealtime);
        this.metrics.record(metricsEvent);
    }

    static {
        new Companion(null);
    }
}
