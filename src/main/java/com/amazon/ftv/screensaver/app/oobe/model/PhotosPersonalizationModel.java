/*
 * Starts a mobile-number lookup on an I/O thread once the model is built and publishes a non-empty
 * result on the main thread through a LiveData; a failed or empty lookup leaves that value unset,
 * so observers are not called. Sending the download link is a separate call that takes whatever
 * number the caller passes and reports success as a Boolean. clear cancels the lookup held in the
 * composite disposable.
 */
package com.amazon.ftv.screensaver.app.oobe.model;

import androidx.lifecycle.MutableLiveData;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.aps.message.NotificationType;
import com.amazon.clouddrive.cdasdk.aps.message.SendNotificationInput;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.MetricTimer;

import com.google.common.base.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the customer's mobile number once, when constructed, and sends the text message with
 * the photos app link.
 */
public final class PhotosPersonalizationModel {
    private static final String TAG = "OOBEAmazonPhotosPersonalizationModel";

    private final CDClient cdClient;
    private final Logger2 logger;
    /**
     * Holds the lookup subscription; clear() cancels it but leaves the container usable for later
     * additions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<String> phoneNumber = new MutableLiveData<>();

    public PhotosPersonalizationModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.cdClient = component.getCdClient();
        this.logger = component.getLogger();

        // The timer is stopped in the success callback, which also runs after an error because the
        // error is turned into an empty string, so failed lookups are timed too.
        final MetricTimer timer = new MetricTimer(component.getMetricRecorder(), component.getSystemUtil(), TAG,
                null, ScreensaverMetric.OOBEFetchPhoneNumberLatency, false);
        timer.start();
        // A failed fetch is logged and leaves the number unset.
        disposables.add(
                Single.fromCallable(component.getPandaClient()::getMobileNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> logger.e(TAG, "Error fetching mobile number", e))
                        .onErrorReturnItem("")
                        .subscribe(mobile -> {
                            timer.stop();
                            // Skips null and empty results, including the empty string that stands
                            // in for an error, so no value is published for them.
                            if (!Strings.isNullOrEmpty(mobile)) {
                                phoneNumber.setValue(mobile);
                            }
                        }));
    }

    public MutableLiveData<String> getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sends the app link to the number; blocks, so it runs off the main thread. A failed send is
     * logged and gives false.
     */
    public Boolean sendDownloadAppSms(String phoneNumber) {
        final SendNotificationInput input = new SendNotificationInput();
        input.setResourceVersion(ResourceVersion.V3);
        input.setNotificationType(NotificationType.DOWNLOAD_APP_SMS);
        // The number is passed on as given; no format check happens here.
        input.setAddress(phoneNumber);
        try {
            // blockingGet rethrows a failed call; catching Throwable turns every such failure,
            // unchecked ones included, into false.
            cdClient.getAPSCalls().getMessageCalls().sendNotification(input).blockingGet();
            return true;
        } catch (Throwable e) {
            logger.e(TAG, "Failed to send download app notification", e);
            return false;
        }
    }

    public void clear() {
        // If the lookup is still running it is cancelled, and its timer is then never stopped.
        disposables.clear();
    }
}
