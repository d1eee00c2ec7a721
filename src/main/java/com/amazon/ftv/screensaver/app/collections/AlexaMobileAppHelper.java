/*
 * Works with the device-services calls of the cloud drive client for the companion mobile app.
 * isMobileAppRegistered blocks the calling thread on a registered-software request and reports
 * whether any entry came back. sendOobeNotification builds a notification request from this
 * device's type, serial and language, then sends it on the io scheduler without blocking the
 * caller. The notification subscription field is written by the send and disposed by that same
 * send when it finishes.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.DPSCalls;
import com.amazon.clouddrive.cdasdk.dps.devices.GetRegisteredSoftwareRequest;
import com.amazon.clouddrive.cdasdk.dps.devices.GetRegisteredSoftwareResponse;
import com.amazon.clouddrive.cdasdk.dps.notifications.SendNotificationRequest;
import com.amazon.clouddrive.cdasdk.dps.notifications.SendNotificationRequestMetadata;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.time.DeviceEnvironment;
import app.time.Disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class AlexaMobileAppHelper {
    private final CDClient cdClient;
    private final DeviceInfo deviceInfo;
    private final DeviceEnvironment systemUtil;
    private final Logger2 logger;
    private Disposable notificationSubscription;

    public AlexaMobileAppHelper(CDClient cdClient, DeviceInfo deviceInfo,
                                DeviceEnvironment systemUtil, Logger2 logger) {
        this.cdClient = cdClient;
        this.deviceInfo = deviceInfo;
        this.systemUtil = systemUtil;
        this.logger = logger;
    }

    /**
     * Blocks the calling thread until the response arrives; a request error surfaces as an
     * exception from blockingGet. A null list and an empty list both give false.
     */
    public final boolean isMobileAppRegistered() throws Exception {
        DPSCalls dpsCalls = this.cdClient.getDPSCalls();
        GetRegisteredSoftwareResponse registeredSoftwareResponse = (GetRegisteredSoftwareResponse)dpsCalls.getDevicesCalls().getRegisteredSoftware(new GetRegisteredSoftwareRequest()).blockingGet();

        if (registeredSoftwareResponse.getRegisteredSoftwareList() == null) {
            return false;
        }
        Collection registeredSoftwareList = registeredSoftwareResponse.getRegisteredSoftwareList();
        return !registeredSoftwareList.isEmpty();
    }

    public final void sendOobeNotification() {
        // The subscription is kept in the field so that doFinally can dispose it once the send
        // ends, whether it succeeded or failed.
        this.notificationSubscription = Completable.fromCallable(new Callable<Object>() {
            @Override
            public final Object call() {
                SendNotificationRequestMetadata metadata = new SendNotificationRequestMetadata();
                DeviceInfo.DeviceTypeConfig deviceType = deviceInfo.getDeviceTypeConfig();
                metadata.setDeviceType(deviceType.getDeviceType());
                metadata.setDsn(deviceInfo.getSerialName());
                SendNotificationRequest request = new SendNotificationRequest();
                request.setNotificationType("FTV_OOBE_ALEXA_MOBILE_APP");
                request.setNotificationMetadata(metadata);
                Locale currentLocale = systemUtil.getLocale();
                // Only the language part of the locale is sent, for example en for en_US.
                request.setLocale(currentLocale.getLanguage());
                DPSCalls dpsCalls = cdClient.getDPSCalls();
                // Blocks the io thread until the service replies; a failure propagates down to
                // doOnError.
                dpsCalls.getNotificationsCalls().sendNotification(request).blockingGet();
                // Completable.fromCallable discards this returned value; only a normal return
                // versus a thrown error matters.
                return Completable.complete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Errors are logged and then turned into completion by onErrorComplete, so the
                // caller never sees a failure.
                logger.e("AlexaMobileAppHelper", "Error attempting to send notification to Alexa Mobile App.", it);
            }
        }).onErrorComplete().doFinally(new Action() {

            @Override
            public final void run() {
                // Runs after either completion or error, disposing the subscription stored in the
                // field.
                Disposables.dispose(notificationSubscription);
            }
        }).subscribe();
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion()
        {
        }
    }
}
