/*
 * Drives a screen where the user can ask for a text message with an app link or go on to sign in.
 * sendSms raises loadingFlag and runs helper.sendDownloadAppSms on an io thread. The result comes
 * back on the main thread to onSmsSent, which clears loadingFlag, sets errorFlag to the opposite
 * of the result, and records a sent or error count. Button clicks instead record the time since
 * construction or resetTimer. onCleared cancels pending send tasks and clears the helper.
 */
package com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class AmazonPhotosPersonalizationViewModel extends ViewModel {
    private final AppComponent appComponent;
    private final CompositeDisposable disposables;
    private final PhotosPersonalizationModel helper;
    private final Logger2 logger;
    private final ComponentMetrics metrics;
    private final MutableLiveData<Pair<Class<? extends Activity>, Bundle>> navigationEvents;
    private long startTime;
    private final DeviceEnvironment systemUtil;
    /**
     * Set true when sendSms starts and false in onSmsSent, whether the send succeeded or failed.
     */
    private final MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    /**
     * Holds no value until the first send finishes; afterwards true means the last send failed or
     * threw.
     */
    private final MutableLiveData<Boolean> errorFlag = new MutableLiveData<>();

    /**
     * Runs on a Schedulers.io() thread, so the helper's send call must not touch LiveData with
     * setValue.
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

    /**
     * Called on the main thread because of observeOn, which lets onSmsSent use setValue.
     */
    private final class SmsSentConsumer implements Consumer<Boolean> {

        SmsSentConsumer() {
        }

        @Override // io.reactivex.functions.Consumer
        public void accept(Boolean obj) {
            a(obj.booleanValue());
        }

        public final void a(boolean z) {
            AmazonPhotosPersonalizationViewModel.this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "SMS notification sent!");
            AmazonPhotosPersonalizationViewModel.this.onSmsSent(z);
        }
    }

    /**
     * Any exception thrown by the send is handled like a false result, so the view sees errorFlag
     * become true.
     */
    private final class SmsErrorConsumer implements Consumer<Throwable> {
        SmsErrorConsumer() {
        }

        @Override // io.reactivex.functions.Consumer
        public final void accept(Throwable th) {
            AmazonPhotosPersonalizationViewModel.this.onSmsSent(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AmazonPhotosPersonalizationViewModel() {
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
        this.metrics = new ComponentMetrics("OOBEAmazonPhotosPersonalizationViewModel", recorder);
        this.helper = new PhotosPersonalizationModel();
        this.disposables = new CompositeDisposable();
        this.startTime = this.systemUtil.elapsedRealtime();
        this.navigationEvents = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getErrorFlag() {
        return this.errorFlag;
    }

    /**
     * Returns the helper's phone-number LiveData rather than a field of this class.
     */
    public final MutableLiveData<String> getPhotosTitle() {
        return this.helper.getPhoneNumber();
    }

    public final MutableLiveData<Pair<Class<? extends Activity>, Bundle>> getNavigationEvents() {
        return this.navigationEvents;
    }

    public final MutableLiveData<Boolean> getLoadingFlag() {
        return this.loadingFlag;
    }

    public final void resetTimer() {
        this.startTime = this.systemUtil.elapsedRealtime();
    }

    /**
     * A second call while a send is still pending starts another task; both are tracked, and each
     * result updates the flags in turn.
     */
    public final void sendSms(String str) {
        this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "Starting to send SMS notification");
        logElapsedEvent(ScreensaverMetric.OOBETextALinkButtonClick);
        this.loadingFlag.setValue(true);
        // The task is added to disposables, the same container onCleared() acts on.
        this.disposables.add(Single.fromCallable(new SendSmsTask(str)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SmsSentConsumer(), new SmsErrorConsumer()));
    }

    public final void onSignInClicked(String str) {
        this.logger.d("OOBEAmazonPhotosPersonalizationViewModel", "Positive button clicked");
        logElapsedEvent(ScreensaverMetric.OOBEAPDownloadAppPositiveButtonClick);
        this.navigationEvents.setValue(new Pair(OOBEAmazonPhotosSignInActivity.class, OobeActivity.Companion.sendClickEvent(str)));
    }

    /**
     * Records a fixed count of 1, unlike logElapsedEvent, which records elapsed time.
     */
    private final void logEvent(MetricName metricName) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, 1);
        this.metrics.record(metricsEvent);
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        this.disposables.clear();
        this.helper.clear();
    }

    /**
     * For example, z=true sets loading to false and error to false and records OOBETextALinkSent
     * with 1, while z=false sets error to true and records OOBETextALinkError.
     */
    public final void onSmsSent(boolean z) {
        this.loadingFlag.setValue(false);
        this.errorFlag.setValue(!z);
        logEvent(z ? ScreensaverMetric.OOBETextALinkSent : ScreensaverMetric.OOBETextALinkError);
    }

    /**
     * Measures from startTime, so if resetTimer is called before a click, the click reports time
     * since the reset.
     */
    private final void logElapsedEvent(MetricName metricName) {
        long elapsedRealtime = this.systemUtil.elapsedRealtime() - this.startTime;
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, elapsedRealtime);
        this.metrics.record(metricsEvent);
    }

    static {
        new Companion(null);
    }
}
