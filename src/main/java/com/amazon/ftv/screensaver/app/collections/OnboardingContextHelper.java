/*
 * Posts a personalization onboarding context to the cloud drive service for customers in one
 * raltetra treatment. publishOnboardingContext first checks that the experiment can be read, and
 * for treatment T1 it runs postOnboardingContext on an IO thread. That method blocks on network
 * calls: it looks up this device through the device listing call, caching the first match, then
 * posts the device name, type and account with the subscription status. Failures of either call
 * are logged and turned into empty responses, so the post returns false rather than throwing.
 * Every collaborator comes from the application component, which is read when the object is
 * constructed.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cdrs.CreateOnboardingContextRequest;
import com.amazon.clouddrive.cdasdk.cdrs.OnboardingContextResponse;
import com.amazon.clouddrive.cdasdk.dps.devices.DeviceResponse;
import com.amazon.clouddrive.cdasdk.dps.devices.ListDevicesRequest;
import com.amazon.clouddrive.cdasdk.dps.devices.ListDevicesResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.account.DeviceInfo;
import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;
import app.time.Disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Posts a device personalization onboarding context, but only for customers in treatment T1 of the
 * onboarding-context raltetra.
 */
public class OnboardingContextHelper {
    /**
     * The application component must already exist when this object is built, because the logger
     * field is read from it during construction.
     */
    private final AppComponent appComponent = ScreensaverApplication.getComponent();
    private final Logger2 logger = appComponent.getLogger();
    private Disposable postSubscription;
    private DeviceResponse device;

    /**
     * Blocks on up to two network calls and returns true only when the created context comes back
     * with a state; publishOnboardingContext runs it on an IO thread.
     */
    boolean postOnboardingContext(String photosSubscriptionStatus) {
        DeviceInfo deviceInfo = appComponent.getDeviceInfo();
        ClientInfo2 clientInfo2 = appComponent.getBackend();
        AccountInfo accountInfo = appComponent.getPowerManager();
        CDClient cdClient = appComponent.getCdClient();
        // A found device is cached for later calls; when the lookup finds nothing the field stays
        // null, and the next call queries again.
        if (this.device == null) {
            this.device = fetchDevice(deviceInfo.getDeviceTypeConfig().getDeviceType(), deviceInfo.getSerialName());
        }

        // Without a listed device, the name comes from the client info, the type falls back to
        // fireTv and the account falls back to the account id.
        String deviceName = device != null ? device.getName() : clientInfo2.getDeviceName();
        String deviceType = device != null ? device.getType() : "fireTv";
        String deviceAccount = device != null ? device.getDeviceAccount() : accountInfo.getAccountId();

        HashMap<String, String> data = new HashMap<>();

        data.put("deviceName", deviceName);
        data.put("deviceType", deviceType);
        data.put("deviceAccount", deviceAccount);
        data.put("personalizationContext", photosSubscriptionStatus);

        CreateOnboardingContextRequest request = new CreateOnboardingContextRequest();
        request.setContextType("DEVICE_PERSONALIZATION_LANDING_PAGE");
        request.setDataVersion("1.0");
        request.setData(data);

        logger.i("OnboardingContextHelper", "Starting onboarding context request.");
        // A failed request is logged and replaced by an empty response, which counts as success
        // below only if its state is non-null.
        OnboardingContextResponse response = cdClient.getCDRSCalls().createOnboardingContext(request)
                .doOnError(exception -> {
                    logger.e("OnboardingContextHelper", "Error on posting onboarding context", exception);
                })
                .onErrorReturnItem(new OnboardingContextResponse())
                .blockingGet();

        boolean isSuccessful = response.getState() != null;
        if (isSuccessful) {
            logger.i("OnboardingContextHelper", "Posted onboarding context successfully.");
        } else {
            logger.w("OnboardingContextHelper", "Post onboarding context failed. Request has null values.");
        }

        return isSuccessful;
    }

    /**
     * Posts only when the raltetra is available and the treatment is exactly T1. A null treatment,
     * C, Default_C and any other value all skip posting.
     */
    public void publishOnboardingContext(String subscriptionStatus) {

        // If the experiment cannot be validated, no treatment is read and nothing is posted.
        if (!appComponent.getBootstrap().validate(RaltetraManager.Experiment.AMAZON_PHOTOS_ONBOARDING_CONTEXT_228940)) {
            logger.i("OnboardingContextHelper", "Do not publish onboarding context. Raltetra APIs are not available");
            return;
        }

        String raltetraTreatment = appComponent.getRaltetraClient().getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_ONBOARDING_CONTEXT_228940);

        if (raltetraTreatment == null) {
            logger.i("OnboardingContextHelper",
                    "Onboarding context raltetra treatment is null. Do not post onboarding context.");
            return;
        }

        switch (raltetraTreatment) {
            case "T1":
                logger.i("OnboardingContextHelper", "Customer has T1 treatment. Posting onboarding context");
                // The post is fire and forget: its boolean result is dropped, and any error is
                // logged and replaced by false, so the stream never ends in an unhandled error.
                postSubscription = Observable.fromCallable((Callable<Boolean>) () -> postOnboardingContext(subscriptionStatus))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnError((Consumer<Throwable>) e -> {
                            logger.e("OnboardingContextHelper", "Error when attempting to post onboarding context", e);
                        })
                        .onErrorReturnItem(false)
                        .subscribe();
                break;
            case "C":
            case "Default_C":
                logger.i("OnboardingContextHelper", "Customer has Control treatment. Do not post onboarding context");
                break;
            default:
                logger.w("OnboardingContextHelper", "Customer has unexpected treatment. Do not post onboarding context");
        }
    }

    @Override
    public void finalize() {
        // Disposing here cancels a post that is still pending when the object is collected.
        Disposables.dispose(postSubscription);
    }

    private DeviceResponse fetchDevice(String deviceTypeId, String dsn) {
        ListDevicesRequest request = new ListDevicesRequest();
        request.setDeviceTypeId(deviceTypeId);
        request.setDsn(dsn);
        ListDevicesResponse response = appComponent.getCdClient().getDPSCalls().getDevicesCalls().listDevices(request)
                .doOnError(exception -> {
                    logger.e("OnboardingContextHelper", "Error on attempting to get device response from DPS", exception);
                })
                .onErrorReturnItem(new ListDevicesResponse())
                .blockingGet();

        // Only the first listed device is used; a null or empty list, including the empty response
        // from a failed call, gives null.
        List<DeviceResponse> devices = response.getDevices();
        if (devices != null && devices.size() >= 1) {
            return devices.get(0);
        } else {
            return null;
        }
    }


}
