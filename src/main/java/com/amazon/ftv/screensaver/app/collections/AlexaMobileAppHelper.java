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

import h.a.b0.c_2;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class AlexaMobileAppHelper {
    private final CDClient cdClient;
    private final DeviceInfo deviceInfo;
    private final DeviceEnvironment systemUtil;
    private final Logger2 logger;
    private c_2 notificationSubscription;

    public AlexaMobileAppHelper(CDClient cdClient, DeviceInfo deviceInfo,
                                DeviceEnvironment systemUtil, Logger2 logger) {
        this.cdClient = cdClient;
        this.deviceInfo = deviceInfo;
        this.systemUtil = systemUtil;
        this.logger = logger;
    }

    /**
     * Returns true only when the service lists at least one registered software entry. A null or
     * empty list gives false, and request failures propagate as exceptions.
     */
    public final boolean isMobileAppRegistered() throws Exception {
        DPSCalls dpsCalls = this.cdClient.getDPSCalls();
        GetRegisteredSoftwareResponse registeredSoftwareResponse = (GetRegisteredSoftwareResponse)dpsCalls.getDevicesCalls().getRegisteredSoftware(new GetRegisteredSoftwareRequest()).a();

        if (registeredSoftwareResponse.getRegisteredSoftwareList() == null) {
            return false;
        }
        Collection registeredSoftwareList = registeredSoftwareResponse.getRegisteredSoftwareList();
        return !registeredSoftwareList.isEmpty();
    }

    public final void sendOobeNotification() {
        // The subscription reference is replaced on each call. The request is built and sent
        // inside the callable, so failures surface as errors on this chain.
        this.notificationSubscription = h.a.b.b(new Callable<Object>() {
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
                // Only the language part of the device locale is sent, for example "en" for en_US.
                request.setLocale(currentLocale.getLanguage());
                DPSCalls dpsCalls = cdClient.getDPSCalls();
                dpsCalls.getNotificationsCalls().sendNotification(request).a();
                return h.a.b.e();
            }
        }).b(h.a.i0.b.b()).a(h.a.i0.b.b()).a(new h.a.d0.f_2<Throwable>() {
            @Override
            public final void a(Throwable it) {
                // Send failures are logged and swallowed. The caller gets no result either way.
                logger.e("AlexaMobileAppHelper", "Error attempting to send notification to Alexa Mobile App.", it);
            }
        }).c().b(new h.a.d0.a() {

            @Override
            public final void run() {
                // The final action releases the stored subscription once the chain has ended.
                Disposables.dispose(notificationSubscription);
            }
        }).d();
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion()
        {
        }
    }
}
