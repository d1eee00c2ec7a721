/*
 * Handles a cloud directive that sets the active screensaver photo provider. Work is enqueued
 * under job id 2397 with the same payload and device-sync extras as the collection service. When
 * there is no account or the Photos app is disabled, the provider is forced to "FACTORY_IMAGES".
 * Otherwise the JSON is parsed. Any provider other than "AMAZON_PHOTOS" makes a non-default
 * collection fall back to the default, which emits an event and may show a toast. A non-null
 * provider id is then reported.
 */
package com.amazon.ftv.screensaver.app.uss;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.photos.JsonUtil;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settingssync.ActiveProviderSetting;

import app.logging.Logger2;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class AlexaProviderSettingsService extends JobIntentService {

    private static final String TAG = "AlexaProviderSettingsService";
    /**
     * Set at the top of onHandleWork; fallBackToDefaultCollection records through it, so it
     * depends on that ordering.
     */
    private SettingsMetrics syncReporter;

    /**
     * Enqueue a new work item to this service to handle given intent.
     *
     * @param context Context.
     * @param payload json payload.
     * @param bool  - true if it is from sync by device
     */
    public static void enqueueDirective(Context context, String payload, boolean bool) {
        Intent intent = new Intent();
        intent.putExtra("payload", payload);
        intent.putExtra("isDirectiveFromUSSSyncByDevice", bool);
        JobIntentService.enqueueWork(context, AlexaProviderSettingsService.class, 2397, intent);
    }


    /**
     * Save the active provider
     *
     * @param providerId the active provider id
     */
    void saveProvider(String providerId) {
        ScreensaverApplication.getComponent().getActiveProviderIdReporter().reportActiveProviderId(providerId);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        syncReporter = appComponent.getAssetProvider();
        boolean bool = intent.getBooleanExtra("isDirectiveFromUSSSyncByDevice", false);
        syncReporter.setSyncFromDevice(bool);
        syncReporter.recordProviderStarted();
        String accountId = appComponent.getSettingsPreferences().getLastKnownAccount();
        PhotosAppStateReader photosAppStateReader = appComponent.getPhotosAppStateReader();
        final Logger2 logger = ScreensaverApplication.getComponent().getLogger();

        // A null account or a disabled app both lead to "FACTORY_IMAGES". Toast type 1 is
        // requested only when an account exists and its app is disabled.
        if (accountId == null || photosAppStateReader.isDisabled(accountId)) {
            syncReporter.recordProviderIgnored();
            logger.i(TAG, "Ignoring the provider settings directive when Photos app is disabled.");
            if (accountId != null && photosAppStateReader.isDisabled(accountId)) {
                showToast(bool, 1);
            }
            saveProvider("FACTORY_IMAGES");
            return;
        }

        String payload = intent.getStringExtra("payload");
        // A missing payload only records a metric: no provider is saved and the display is not
        // refreshed.
        if (payload == null) {
            syncReporter.recordProviderNullPayload();
            return;
        }

        ActiveProviderSetting setting = deserializeDirective(payload);
        if (setting != null) {
            String providerId = setting.getActiveProviderId();
            // Because of the short-circuit, the fallback runs only for providers other than
            // "AMAZON_PHOTOS". A null id also triggers it, since equals(null) is false.
            if (!"AMAZON_PHOTOS".equals(providerId) && fallBackToDefaultCollection(bool)) {
                appComponent.getScreensaverEventSubject().onNext(ScreensaverEvent.USS_PROVIDER_CHANGE);
                showToast(bool, 0);
            }

            // A null provider id, after any fallback, is recorded as a failure and nothing is
            // reported.
            if (providerId != null) {
                saveProvider(providerId);
                syncReporter.recordProviderSuccess(providerId);
            } else {
                syncReporter.recordProviderHandleFailed();
            }
        } else {
            syncReporter.recordProviderParsingFailed();
        }
    }

    /**
     * Deserialize the json string into {@link ActiveProviderSetting}
     *
     * @param payload directive json string from USS
     * @return {@link ActiveProviderSetting} or null with parse failure
     */
    ActiveProviderSetting deserializeDirective(String payload) {
        ActiveProviderSetting activeProviderSetting = null;
        try {
            activeProviderSetting = JsonUtil.fromJson(payload, ActiveProviderSetting.class);
        } catch (JsonParseException e) {
            ScreensaverApplication.getComponent().getLogger()
                    .e(TAG, "Failed to deserialize directive json", e);
        }
        return activeProviderSetting;
    }

    /**
     * Returns true only when the saved collection was not a default one and saving the default
     * succeeded. It returns false when the collection is already a default one, and also on
     * IOException. Only a true result emits the event and requests the toast.
     */
    private boolean fallBackToDefaultCollection(boolean bool) {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        final SettingsPreferences settings = appComponent.getSettingsPreferences();
        final Logger2 logger = appComponent.getLogger();
        if (settings.isAmazonOrManufacturerCollection()) {
            //If set to default, return
            return false;
        }
        try {
            settings.saveCollectionSelection(settings.getCollectionOrDefault(), true);
            appComponent.getUssSyncHelper().updateEndpointState();
            // The cloud-to-default metric is skipped for directives from sync by device.
            if (!bool) {
                syncReporter.recordScreensaverCloudToDefault();
            }
            return true;
        } catch (IOException e) {
            logger.e(TAG, "Failed to fall back to the default collection");
            return false;
        }
    }

    /**
     * Same rule as in the collection service: no toast for sync by device, and otherwise toastType
     * goes to the UI controller.
     */
    private void showToast(boolean bool, int toastType) {
        final AppComponent appComponent = ScreensaverApplication.getComponent();
        final Logger2 logger = appComponent.getLogger();

        if (bool) {
            logger.i(TAG, "Not showing the toast notification since the directive is from USS sync by device");
            return;
        }

        final Context context = appComponent.getContext();
        appComponent.getUiController().showNotification(context, toastType);
    }

}
