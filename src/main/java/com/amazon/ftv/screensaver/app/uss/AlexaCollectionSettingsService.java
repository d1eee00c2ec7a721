/*
 * Handles a cloud settings directive that picks which photo collections the screensaver shows.
 * enqueueDirective puts a JSON payload and a device-sync flag into an intent. onHandleWork then
 * runs on the JobIntentService worker. It first sets the shared syncReporter field, which every
 * later helper uses to record metrics. It then parses the payload and checks the last known
 * account and the Photos app state. If the account is missing or the app is disabled, the
 * directive is ignored, and in the disabled case the default collection is pushed up. Otherwise it
 * saves the selection, reports the current settings, emits an event and may show a toast.
 */
package com.amazon.ftv.screensaver.app.uss;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.JsonUtil;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settingssync.ProviderCollectionsSettings;

import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.time.InvalidIdException;

import com.google.gson.JsonParseException;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class AlexaCollectionSettingsService extends JobIntentService {
    private static final String TAG = "AlexaCollectionSettingsService";
    /**
     * Assigned at the start of each onHandleWork; the other methods that record metrics read it,
     * so they rely on onHandleWork having run first.
     */
    private SettingsMetrics syncReporter;

    /**
     * Enqueue a new work item to this service to handle given intent.
     *
     * @param context Context
     * @param payload json payload
     * @param bool  - true if it is from sync by device
     */
    public static void enqueueDirective(Context context, String payload, boolean bool) {
        // The intent needs no action or component because enqueueWork names the service class; the
        // extra keys must match the ones onHandleWork reads.
        Intent intent = new Intent();
        intent.putExtra("payload", payload);
        intent.putExtra("isDirectiveFromUSSSyncByDevice", bool);
        // JobIntentService expects one fixed job id per service class; this class uses 8934, and
        // the provider service uses 2397.
        JobIntentService.enqueueWork(context, AlexaCollectionSettingsService.class, 8934, intent);
    }

    /**
     * The result of applyCollections decides which path runs: success records a metric, emits an
     * event and requests toast type 0; failure only records a failure metric.
     */
    private void applyCollectionSelection(ProviderCollectionsSettings providerCollectionsSettings, boolean bool) {
        final AppComponent appComponent = ScreensaverApplication.getComponent();

        //Apply the collection, report the current settings and display the toast.
        boolean applied = applyCollections(providerCollectionsSettings, bool);
        // Runs whether or not the apply worked, so the reported settings always match whatever is
        // now saved in preferences.
        refreshDisplaySettings();

        if (applied) {
            syncReporter.recordCollectionHandleSuccess();
            // Need to notify the event bus that Alexa changed the collection.
            appComponent.getScreensaverEventSubject().onNext(ScreensaverEvent.USS_COLLECTION_CHANGE);
            showToast(bool, 0);
        } else {
            syncReporter.recordCollectionHandleFailed();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        final Logger2 logger = appComponent.getLogger();

        // Defaults to false when the extra is absent, so such an intent is treated as a directive
        // from the cloud: toasts are shown and cloud updates are recorded.
        boolean fromUssSync = intent.getBooleanExtra("isDirectiveFromUSSSyncByDevice", false);
        // Must come before parseDirectiveFromIntent, because that method records its failure
        // metrics through syncReporter.
        syncReporter = appComponent.getAssetProvider();
        syncReporter.setSyncFromDevice(fromUssSync);
        syncReporter.recordCollectionStarted();

        ProviderCollectionsSettings providerCollectionsSettings = parseDirectiveFromIntent(intent);
        // The failure metric and the display refresh were already done inside
        // parseDirectiveFromIntent, so this only logs and stops.
        if (providerCollectionsSettings == null) {
            logger.i(TAG, "Unable to parse setProviderCollectionsDirective from intent.");
            return;
        }

        PhotosAppStateReader photosAppStateReader = appComponent.getPhotosAppStateReader();
        final String accountId = appComponent.getSettingsPreferences().getLastKnownAccount();
        // The null check comes first so isDisabled is never called with a null account id.
        boolean isPhotoAppsDisabled = accountId != null && photosAppStateReader.isDisabled(accountId);

        if (accountId == null || isPhotoAppsDisabled) {
            ignoreDirectiveWhenPhotosDisabled(accountId, isPhotoAppsDisabled, fromUssSync, providerCollectionsSettings);
            return;
        }

        // Only a non-null empty id list matches. The default is then synced up on a background
        // thread, and with no return here the selection is still applied below.
        if (hasEmptyCollectionIds(providerCollectionsSettings)) {
            logger.i(TAG, "Directive collectionId list is empty. Sync default collection up to cloud.");
            syncReporter.recordCollectionIdListEmpty();
            syncDefaultCollection("DirectiveEmptyCollectionIdList");
        }

        applyCollectionSelection(providerCollectionsSettings, fromUssSync);
    }

    /**
     * Returns null in two cases, a missing payload or unparsable JSON. Each case refreshes the
     * display settings and records its own metric before returning.
     */
    private ProviderCollectionsSettings parseDirectiveFromIntent(Intent intent) {
        ProviderCollectionsSettings providerCollectionsSettings;
        final Logger2 logger = ScreensaverApplication.getComponent().getLogger();

        String payload = intent.getStringExtra("payload");
        if (payload == null) {
            refreshDisplaySettings();
            syncReporter.recordCollectionNullPayload();
            logger.e(TAG, "Intent does not contain the payload.");
            return null;
        }

        providerCollectionsSettings = deserializeDirective(payload);
        if (providerCollectionsSettings == null) {
            refreshDisplaySettings();
            syncReporter.recordCollectionParsingFailed();
            return null;
        }
        return providerCollectionsSettings;
    }

    /**
     * Fire-and-forget: the sync runs on the io scheduler and this method returns at once.
     * onErrorComplete turns any error into completion after doOnError logs it, so the bare
     * subscribe() never receives an error.
     */
    private void syncDefaultCollection(String reason) {
        final Logger2 logger = ScreensaverApplication.getComponent().getLogger();

        final AppComponent appComponent = ScreensaverApplication.getComponent();
        final SettingsPreferences settingsPreferences = appComponent.getSettingsPreferences();
        final UssSyncHelper ussSyncHelper = appComponent.getUssSyncHelper();

        Completable.fromAction(() -> ussSyncHelper.syncSelectionToUss(settingsPreferences.getCollectionOrDefault(), reason))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(throwable -> {
                    logger.e(TAG, "Error syncing default collection due to photos app disabled", throwable);
                })
                .onErrorComplete()
                .subscribe();
    }

    /**
     * The metric reason is "PhotosAppDisabled" when an account exists and "NullAccountId"
     * otherwise. Only the disabled case goes on to show toast type 1, refresh the settings and
     * sync the default up.
     */
    private void ignoreDirectiveWhenPhotosDisabled(String accountId,
                                                   boolean isPhotoAppsDisabled,
                                                   boolean bool,
                                                   ProviderCollectionsSettings providerCollectionsSettings) {
        final Logger2 logger = ScreensaverApplication.getComponent().getLogger();
        logger.i(TAG, "Ignoring the collection settings directive when Photos app is disabled.");
        syncReporter.recordIgnoredDirective(accountId != null ? "PhotosAppDisabled" : "NullAccountId");

        if (isPhotoAppsDisabled) {
            showToast(bool, 1);
            logger.i(TAG, "Photos app is disabled. Reporting default settings to service");
            refreshDisplaySettings();
            syncDefaultCollectionUp(providerCollectionsSettings);
        }
    }

    /**
     * A null list from getCollectionIds counts as not empty. For example, [] gives true, while
     * null or ["a"] gives false.
     */
    private boolean hasEmptyCollectionIds(ProviderCollectionsSettings providerCollectionsSettings) {
        final List<String> collectionIds = ScreensaverApplication.getComponent().getAlexaSettingsUtil().getCollectionIds(providerCollectionsSettings);
        return collectionIds != null && collectionIds.isEmpty();
    }

    /**
     * When bool is true, meaning the directive came from sync by device, no toast is shown.
     * Otherwise toastType goes to the UI controller: 0 after a successful apply, 1 when the Photos
     * app is disabled.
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

    /**
     * Deserialize the json string into {@link ProviderCollectionsSettings}
     *
     * @param payload directive json string from USS
     * @return {@link ProviderCollectionsSettings} or null with parse failure
     */
    ProviderCollectionsSettings deserializeDirective(String payload) {
        // Stays null when Gson throws JsonParseException, so callers test for null; other
        // exception types are not caught here.
        ProviderCollectionsSettings providerCollectionsSetting = null;
        try {
            providerCollectionsSetting = JsonUtil.fromJson(payload, ProviderCollectionsSettings.class);
        } catch (JsonParseException e) {
            ScreensaverApplication.getComponent().getLogger()
                    .e(TAG, "Failed to deserialize directive json", e);
        }
        return providerCollectionsSetting;
    }

    /**
     * Apply the collection selections
     *
     * @param providerCollectionsSettings directive payload
     * @param fromSyncByDevice true if the directive is from USS sync by device
     * @return whether apply is successful
     */
    boolean applyCollections(ProviderCollectionsSettings providerCollectionsSettings, boolean fromSyncByDevice) {
        final AppComponent appComponent = ScreensaverApplication.getComponent();
        final Logger2 logger = appComponent.getLogger();
        final AlexaSettingsUtil alexaSettingsUtil = appComponent.getAlexaSettingsUtil();
        final SettingsPreferences settings = appComponent.getSettingsPreferences();

        final CollectionsResponse2 selection;
        try {
            // An InvalidIdException and a null selection both end the apply with false, before any
            // preference is changed.
            selection = alexaSettingsUtil.fetchCollections(providerCollectionsSettings);
        } catch (InvalidIdException e) {
            logger.wtf(TAG,  "Invalid collection type in directive", e);
            syncReporter.recordInvalidCollectionType();
            return false;
        }
        if (selection == null) {
            logger.e(TAG, "Fail to get the ScreensaverCollectionSelection from directive.");
            return false;
        }
        // Both flags are captured before saveCollectionSelection runs, so wasDefaultCollection
        // describes the preferences as they were before this directive.
        boolean isDefaultSelection = settings.isCollectionAmazonOrManufacturer(selection);
        boolean wasDefaultCollection = settings.isAmazonOrManufacturerCollection();
        try {
            // Steps run in order: save, update the endpoint state, store USS response 1, maybe
            // record, then clear personalization-in-progress. An IOException skips the remaining
            // steps and returns false.
            settings.saveCollectionSelection(selection, true);
            appComponent.getUssSyncHelper().updateEndpointState();
            settings.setUssGetSettingResponse(1);
            // Example: a non-default selection from the cloud is recorded. A default selection, or
            // any directive from sync by device, is not.
            if (!isDefaultSelection && !fromSyncByDevice) {
                syncReporter.recordCloudUpdate(selection, wasDefaultCollection);
            }
            settings.setPersonalizationInProgress(false);
            return true;
        } catch (IOException e) {
            logger.e(TAG, "Failed to serialize the ScreensaverCollectionSelection", e);
            syncReporter.recordCollectionUpdateFailed();
            return false;
        }
    }

    /**
     * Fetches the selection from the directive a second time to decide whether the cloud needs the
     * local default. Fetch errors and a null selection end the method without syncing.
     */
    protected void syncDefaultCollectionUp(ProviderCollectionsSettings providerCollectionsSettings) {
        final AppComponent appComponent = ScreensaverApplication.getComponent();
        final Logger2 logger = appComponent.getLogger();

        final CollectionsResponse2 selection;
        try {
            selection = appComponent.getAlexaSettingsUtil().fetchCollections(providerCollectionsSettings);
        } catch (InvalidIdException e) {
            logger.wtf(TAG,  "Invalid collection type in directive", e);
            syncReporter.recordInvalidCollectionType();
            return;
        }

        if (selection == null) {
            logger.i(TAG, "Screensaver collection selection is null during sync up due to photos app disabled");
            return;
        }

        final SettingsPreferences settings = appComponent.getSettingsPreferences();

        // Syncs up when the directive's id list is empty or its selection is not a default one.
        // Example: a personal collection with ids gives true and syncs, while a default collection
        // with ids only records a metric.
        if (hasEmptyCollectionIds(providerCollectionsSettings) || !settings.isCollectionAmazonOrManufacturer(selection)) {
            logger.i(TAG, "Syncing default collection up");
            syncDefaultCollection("PhotosAppDisabledFromDirective");
        } else {
            syncReporter.recordCollectionIdListNotEmptyDefault();
            logger.i(TAG, "Directive payload contained default collection AND did not have an empty collectionId list. No need to sync default up.");
        }
    }

    /**
     * Report the current collection settings
     */
    void refreshDisplaySettings() {
        final AppComponent appComponent = ScreensaverApplication.getComponent();
        final ProviderCollectionsReporter providerCollectionsReporter = appComponent.getViewModelFactory();
        final SettingsPreferences settings = appComponent.getSettingsPreferences();
        providerCollectionsReporter.reportProviderCollections(
                settings.isAmazonOrManufacturerCollection(),
                settings.getSelectedCollection());
    }

}
