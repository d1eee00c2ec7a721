package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.q;
import androidx.lifecycle.w;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.oobe.model.PhotosPersonalizationModel;
import com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity.OOBEAmazonPhotosSignInActivity;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import h.a.u;
import h.a.b0.b;
import h.a.d0.f_2;

import j.a0.c.e_2;
import j.a0.c.j_2;

import java.util.concurrent.Callable;

/**
 * Drives the Amazon Photos step. It sends the app-download SMS through a Callable task and exposes
 * loading and error flags plus navigation targets.
 */
public final class AmazonPhotosPersonalizationViewModel extends w {
    private final AppComponent appComponent;
    private final b disposables;
    private final PhotosPersonalizationModel helper;
    private final Logger2 logger;
    private final ComponentMetrics metrics;
    private final q<Pair<Class<?>, Bundle>> navigationEvents;
    private long startTime;
    private final DeviceEnvironment systemUtil;
    private final q<Boolean> loadingFlag = new q<>();
    private final q<Boolean> errorFlag = new q<>();

    /**
     * Holds the number given to sendSms, so the task needs nothing else from the caller when it
     * runs.
     */
    private final class SendSmsTask implements Callable<Boolean> {
        private final String phoneNumber;

        SendSmsTask(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override // java.util.concurrent.Callable
        public final Boolean call() {
            return AmazonPhotosPersonalizationViewModel.this.helper.sendDownloadAppSms(phoneNumber);
        }
    }

    private final class SmsSentConsumer implements f_2<Boolean> {

        SmsSentConsumer() {
        }

        @Override // h.a.d0.f_2
        public void a(Boolean obj) {
            a(obj.booleanValue());
        }

        public final void a(boolean z) {
            AmazonPhotosPersonalizationViewModel.this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "SMS notification sent!");
            AmazonPhotosPersonalizationViewModel.this.onSmsSent(z);
        }
    }

    /**
     * A failure is handled like a false result: loading still clears, the error flag is raised and
     * OOBETextALinkError is logged.
     */
    private final class SmsErrorConsumer implements f_2<Throwable> {
        SmsErrorConsumer() {
        }

        @Override // h.a.d0.f_2
        public final void a(Throwable th) {
            AmazonPhotosPersonalizationViewModel.this.onSmsSent(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }

    public AmazonPhotosPersonalizationViewModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.appComponent = component;
        AppComponent appComponent2 = this.appComponent;
        j_2.a((Object) appComponent2, "appComponent");
        this.logger = appComponent2.getLogger();
        AppComponent appComponent3 = this.appComponent;
        j_2.a((Object) appComponent3, "appComponent");
        this.systemUtil = appComponent3.getSystemUtil();
        AppComponent appComponent4 = this.appComponent;
        j_2.a((Object) appComponent4, "appComponent");
        MetricRecorder recorder = appComponent4.getTokenStore();
        this.metrics = new ComponentMetrics("OOBEAmazonPhotosPersonalizationViewModel", recorder);
        this.helper = new PhotosPersonalizationModel();
        this.disposables = new b();
        this.startTime = this.systemUtil.elapsedRealtime();
        this.navigationEvents = new q<>();
    }

    public final q<Boolean> getErrorFlag() {
        return this.errorFlag;
    }

    /**
     * Returns the helper's phone number holder, not a separate title value.
     */
    public final q<String> getPhotosTitle() {
        return this.helper.getPhoneNumber();
    }

    public final q<Pair<Class<?>, Bundle>> getNavigationEvents() {
        return this.navigationEvents;
    }

    public final q<Boolean> getLoadingFlag() {
        return this.loadingFlag;
    }

    public final void resetTimer() {
        this.startTime = this.systemUtil.elapsedRealtime();
    }

    public final void sendSms(String str) {
        this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "Starting to send SMS notification");
        // The click is logged with elapsed time before loading is raised. loadingFlag goes back to
        // false only in onSmsSent, which both consumers reach.
        logElapsedEvent(ScreensaverMetric.OOBETextALinkButtonClick);
        this.loadingFlag.b(true);
        // The task is added to disposables, the same container b() acts on.
        this.disposables.c(u.c(new SendSmsTask(str)).b(h.a.i0.b.b()).a(h.a.a0.b.a.a()).a(new SmsSentConsumer(), new SmsErrorConsumer()));
    }

    public final void onSignInClicked(String str) {
        this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "Positive button clicked");
        logElapsedEvent(ScreensaverMetric.OOBEAPDownloadAppPositiveButtonClick);
        this.navigationEvents.b(new Pair(OOBEAmazonPhotosSignInActivity.class, OobeActivity.Companion.sendClickEvent(str)));
    }

    private final void logEvent(MetricName metricName) {
        MetricsEvent metricsEvent = new MetricsEvent(null, null, null, null, null, null, 63, null);
        // Outcome metrics carry a fixed value of 1, while click metrics from logElapsedEvent carry
        // elapsed time.
        metricsEvent.a(metricName, 1);
        this.metrics.a(metricsEvent);
    }

    @Override // androidx.lifecycle.w
    protected void b() {
        this.disposables.b();
        this.helper.clear();
    }

    public final void onSmsSent(boolean z) {
        this.loadingFlag.b(false);
        // The error flag is the inverse of the result. True clears loading, sets error to false
        // and logs OOBETextALinkSent. False raises the error and logs OOBETextALinkError.
        this.errorFlag.b(!z);
        logEvent(z ? ScreensaverMetric.OOBETextALinkSent : ScreensaverMetric.OOBETextALinkError);
    }

    private final void logElapsedEvent(MetricName metricName) {
        // Example: startTime 4000 and a click at 6500 record 2500.
        long elapsedRealtime = this.systemUtil.elapsedRealtime() - this.startTime;
        MetricsEvent metricsEvent = new MetricsEvent(null, null, null, null, null, null, 63, null);
        metricsEvent.a(metricName, elapsedRealtime);
        this.metrics.a(metricsEvent);
    }

    static {
        new Companion(null);
    }
}
