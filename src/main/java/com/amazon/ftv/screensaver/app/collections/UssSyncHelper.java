/*
 * Keeps the device's screensaver collection selection in step with USS settings through DPS calls,
 * in both directions. syncSelectionUp pushes asynchronously through an Rx chain: SelectionSyncStep
 * decides, and UploadSelectionTask calls uploadSelectionToDps. syncSelectionToUss pushes
 * synchronously and rethrows failures. syncSettingsFromCloud pulls the first cloud provider
 * collection and overwrites the local selection. These paths share state in settings preferences.
 * The stored get-setting response permits a fetch only while it is -1; this class writes 0 after
 * empty cloud settings and 1 after a cloud save or an upload. The sync timestamp and result
 * history feed the failure-based metric suppression. Every sync entry point returns early when
 * ambient is supported.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.annotation.SuppressLint;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.DPSCalls;
import com.amazon.clouddrive.cdasdk.dps.settings.DPSSettingsCalls;
import com.amazon.clouddrive.cdasdk.dps.settings.GetSettingsRequest;
import com.amazon.clouddrive.cdasdk.dps.settings.GetSettingsResponse;
import com.amazon.clouddrive.cdasdk.dps.settings.ProviderCollection;
import com.amazon.clouddrive.cdasdk.dps.settings.PutProviderCollectionSettingRequest;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateClientWrapper;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.metrics2.SelectionSourceDimension;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settingssync.ProviderCollectionsSettings;
import com.amazon.ftv.screensaver.app.uss.ProviderCollections;
import com.amazon.ftv.screensaver.app.uss.SyncComponents;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.time.InvalidIdException;
import app.device.core.raltetra.RaltetraManager;

import com.google.common.base.Strings;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class syncs Screensaver collection preferences with USS.
 */
public final class UssSyncHelper {

    /**
     * Format for the cloud-fetch failure reason. For example, an IllegalStateException yields
     * "GetSettings_IllegalStateException".
     */
    private static final String USS_SYNC_FAILED = "GetSettings_%s";
    private static final String TAG = "USSSyncHelper";
    /**
     * Trigger value that makes sync-up eligible once both gates are T1. syncSettingsFromCloud and
     * uploadSelectionToDps leave the stored get-setting response unchanged for it.
     */
    private static final String OOBE_LAUNCH = "OOBELaunch";

    private final SettingsPreferences settingsPreferences;
    private final ScreensaverContext screensaverContext;
    private final RaltetraManager raltetraManager;
    private final AlexaSettingsUtil alexaSettingsUtil;
    private final CDClient cdClient;
    /**
     * Package-visible, like logger, so SelectionSyncStep can fetch the device account id and log
     * from inside the upload chain.
     */
    final DeviceAccountIdHelper deviceAccountIdHelper;
    final Logger2 logger;
    private final CollectionIds collectionIdFormatConverter;
    private final MetricRecorder metrics;
    private final DeviceEnvironment systemUtil;
    private final PhotosAppStateReader appStateReader;
    private final EndpointStateClientWrapper endpointStateClientWrapper;
    private final ComponentMetrics syncMetricsRecorder;
    /**
     * Holds the subscription of the most recent syncSelectionUp chain; each call overwrites it.
     */
    private Disposable syncDisposable;
    private final AmbientSupportChecker ambientServiceHelper;

    public UssSyncHelper(SettingsPreferences settingsPreferences,
                         ScreensaverContext screensaverContext,
                         RaltetraManager raltetraManager,
                         SettingsMetrics alexaSettingsMetricsHelper,
                         SyncComponents alexaSettingsSynchronizer,
                         AlexaSettingsUtil alexaSettingsUtil,
                         CDClient cdClient,
                         DeviceAccountIdHelper deviceAccountIdHelper,
                         Logger2 logger,
                         CollectionIds collectionIdFormatConverter,
                         MetricRecorder metrics,
                         DeviceEnvironment systemUtil,
                         EndpointStateClientWrapper endpointStateClientWrapper,
                         PhotosAppStateReader appStateReader,
                         AmbientSupportChecker ambientServiceHelper) {
        this.settingsPreferences = settingsPreferences;
        this.screensaverContext = screensaverContext;
        this.raltetraManager = raltetraManager;
        this.alexaSettingsUtil = alexaSettingsUtil;
        this.cdClient = cdClient;
        this.deviceAccountIdHelper = deviceAccountIdHelper;
        this.logger = logger;
        this.collectionIdFormatConverter = collectionIdFormatConverter;
        this.metrics = metrics;
        this.systemUtil = systemUtil;
        this.endpointStateClientWrapper = endpointStateClientWrapper;
        this.appStateReader = appStateReader;
        this.ambientServiceHelper = ambientServiceHelper;
        this.syncMetricsRecorder = new ComponentMetrics(TAG, metrics);
    }

    /**
     * Given the trigger of a sync event, return whether or not the user is eligible for sync UP to
     * USS.
     */
    private boolean isEligibleForSyncUp(String syncTrigger) {
        // Ambient support overrides every other rule, including the OOBE trigger.
        if (ambientServiceHelper.isAmbientSupported()) {
            logger.i(TAG, "Ambient supported on the device. Not eligible to sync UP to USS.");
            return false;
        }
        // Users outside either gating raltetra stay eligible unconditionally. Only T1 in both gates
        // reaches the trigger and stored-response checks.
        if (!isT1InCloudAuthGating()) {
            logger.i(TAG,"User is not T1 in cloud auth gating raltetra. Eligible for sync UP to USS");
            return true;
        }
        if (!isT1InGetSettingsGating()) {
            logger.i(TAG,"User is not T1 in get settings gating raltetra. Eligible for sync UP to USS");
            return true;
        }
        if (syncTrigger.equals(OOBE_LAUNCH)) {
            logger.i(TAG,"Sync trigger is OOBE Launcher screen. Eligible for sync UP to USS");
            return true;
        }
        // The stored value is 0 only after syncSettingsFromCloud found empty cloud settings. For
        // example, T1 in both gates, a trigger other than OOBE_LAUNCH and a stored 1 or -1 all
        // fall through to false.
        if (settingsPreferences.getUssGetSettingResponse() == 0) {
            logger.i(TAG,"User is T1 in cloud auth gating raltetra AND has empty USS settings. " +
                    "Eligible for sync UP to USS");
            return true;
        }
        logger.i(TAG,"User is T1 in cloud auth gating raltetra, but has either unknown or non-empty " +
                "USS settings. Not eligible to sync UP to USS");
        return false;
    }

    /**
     * Asynchronously sends the current collection selection to the endpoint state client.
     */
    final public void updateEndpointState() {
        if (ambientServiceHelper.isAmbientSupported()) {
            logger.i(TAG, "Ambient supported on the device. Not eligible to update EndpointState.");
            return;
        }

        logger.d(TAG, "updateCurrentEndpointStateAsync");

        // A mutable holder is needed because DisposeAction is created before subscribe() returns
        // the Disposable it must dispose. The field is filled in afterwards.
        Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = null;

        disposableRef.element = Completable.fromAction(
                new Action() {
                    @Override
                    public final void run() {
                        // The selected collection is read on the io thread when the chain runs,
                        // not when this method is called.
                        endpointStateClientWrapper.addOrUpdateEndpointState(settingsPreferences.getSelectedCollection());
                    }
                }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError(
                new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        logger.e(TAG, "Error updating current endpoint state", error);
                    }
                }
            )
            .onErrorComplete()
            .doOnComplete(new DisposeAction(disposableRef))
            .subscribe();
    }

    /**
     * Syncs the current collection selection up to USS if the user is eligible.
     */
    final public void syncSelectionUp(String syncTrigger) {
        // Endpoint state is pushed on every call, before the eligibility check and whatever its
        // result.
        updateEndpointState();
        if (!isEligibleForSyncUp(syncTrigger)) {
            logger.i(TAG, "User is not eligible to sync UP to USS");
            return;
        }

        CollectionsResponse2 selection = settingsPreferences.getSelectedCollection();
        // uploadSelectionToDps re-saves a selection with source 594514 after a successful upload.
        // That lets this check skip a selection that has already been pushed by this path.
        if (selection.getSource() == 594514 || selection.getSource() == 609026) {
            logger.d(TAG, "The selection has already been uploaded or is non-retryable. Ignoring request to sync.");
            return;
        }

        // A selection with source 768085 throws on the caller's thread before any chain is built.
        if (!(selection.getSource() != 768085)) {
            throw new IllegalStateException(("Attempting to sync a TRANSIENT selection").toString());
        }

        // The account id is read on the caller's thread and captured for the non-member check,
        // which runs on an io thread.
        final String accountId = screensaverContext.getAccountId();

        final Ref.ObjectRef<Disposable> chainRef = new Ref.ObjectRef<>();
        // The chain runs the non-member check and the treatment lookup first. SelectionSyncStep
        // then decides and may upload. Finally errors are swallowed and this call's own Disposable
        // is released.
        syncDisposable = chainRef.element =
            Observable.fromCallable(
                new Callable<Boolean>() {
                    @Override
                    public final Boolean call() {
                        return screensaverContext.isNonMember(accountId);
                    }
                }
            )
            .map(
                new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean b) {
                        return getSyncSource(b);
                    }

                    // Yields either the literal "nonMember" or the raw USS raltetra treatment.
                    // SelectionSyncStep uploads only when this string is "T1".
                    final String getSyncSource(boolean isNonMember) {
                        if (isNonMember) {
                            return "nonMember";
                        } else {
                            return raltetraManager.getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418);
                        }
                    }
                }
            )
            .flatMapCompletable(new SelectionSyncStep(this, selection, syncTrigger))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .doFinally(
                new Action() {
                    @Override
                    public final void run() {
                        // Disposes only this call's chain, even if the field now holds a newer one.
                        Disposables.dispose(chainRef.element);
                    }
                }
            ).subscribe();
    }

    /**
     * Returns whether or not eligible for retrieval of USS settings.
     */
    private boolean shouldFetchUssSettings() {
        // Ambient support is checked first and blocks fetching whatever the raltetra and account
        // state.
        if (ambientServiceHelper.isAmbientSupported()) {
            logger.i(TAG, "Ambient supported on the device. Do not attempt to fetch USS settings.");
            return false;
        }
        String accountId = screensaverContext.getAccountId();
        // A null account id skips only the disabled check; the non-member check below still
        // receives it.
        if (accountId != null && appStateReader.isDisabled(accountId)) {
            logger.i(TAG, "Photos app is disabled. Do not attempt to fetch USS settings.");
            return false;
        }
        // Three raltetra treatments must all be T1: get-settings gating, cloud-auth gating and the
        // USS sync treatment.
        if (!isT1InGetSettingsGating()) {
            logger.i(TAG,"Not T1 in the gating get settings raltetra. Do not attempt to fetch USS settings.");
            return false;
        }
        if (!isT1InCloudAuthGating()) {
            logger.i(TAG,"Not T1 in the gating cloud auth raltetra. Do not attempt to fetch USS settings");
            return  false;
        }
        if (screensaverContext.isNonMember(accountId)) {
            logger.i(TAG,"Non-member account. Do not attempt to fetch USS settings");
            return false;
        }
        if (!"T1".equals(raltetraManager.getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418))) {
            logger.i(TAG,"User not T1 in USS sync raltetra. Do not attempt to fetch USS settings");
            return false;
        }
        // A fetch happens only while the stored value is -1. Both 0 (empty cloud settings) and 1
        // (saved or uploaded) stop it.
        if (settingsPreferences.getUssGetSettingResponse() != -1) {
            logger.i(TAG,"Already successfully retrieved USS settings. Do not attempt to fetch USS settings");
            return false;
        }
        return true;
    }

    /**
     * Attempts to fetch cloud settings via DPS.
     * Returns the getSettingsResponse object, or null if the fetch failed.
     */
    private GetSettingsResponse fetchCloudSettings(String deviceAccountId, String syncTrigger) {
        // Settings are requested for the device account as principal, so the result depends on the
        // id the caller passes.
        GetSettingsRequest getSettingsRequest = new GetSettingsRequest();
        getSettingsRequest.setPrincipalType("deviceAccounts");
        getSettingsRequest.setPrincipalId(deviceAccountId);
        try {
            DPSCalls dpsCalls = cdClient.getDPSCalls();
            DPSSettingsCalls settingsCalls = dpsCalls.getSettingsCalls();
            // blockingGet holds the calling thread until DPS answers, which makes
            // syncSettingsFromCloud synchronous. Any exception from the client lookup or the call
            // ends in the catch below.
            return (GetSettingsResponse) settingsCalls.getScreensaverSettings(getSettingsRequest).blockingGet();
        } catch (Exception e) {
            logger.e(TAG,"Error getting settings from DPS", e);
            recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteException,
                    syncTrigger, String.format(USS_SYNC_FAILED, e.getClass().getSimpleName()));
            // On null, the caller also records GetSettingsNull, so a failed fetch yields two
            // metrics.
            return null;
        }
    }

    /**
     * If the current user is eligible, then attempt to retrieve cloud (USS) settings and overwrite
     * the local selection with them.
     *
     * A response whose first provider collection has no provider id or no collection ids counts
     * as empty: the event is recorded and, unless the sync trigger is the OOBE Launcher screen,
     * the getSettingResponse shared preference value is set to 0. A null response (fetch error)
     * is only recorded. After the cloud selection has been saved locally, the value is set to 1
     * unless the sync trigger is the OOBE Launcher screen.
     */
    final public void syncSettingsFromCloud(String syncTrigger) {
        if (!shouldFetchUssSettings()) {
            logger.i(TAG, "Not eligible for sync from cloud to device");
            return;
        }
        recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceAttempt, syncTrigger, null);
        String deviceAccountId = deviceAccountIdHelper.getDeviceAccountId();
        // A null id records its own metric and ends the sync before any DPS call.
        if (deviceAccountId == null){
            logger.e(TAG, "DeviceID is null. Do not attempt to sync from cloud");
            recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceNullDeviceAccountId, syncTrigger,null);
            return;
        }
        logger.i(TAG, "Attempting to fetch cloud settings");
        GetSettingsResponse getSettingsResponse = fetchCloudSettings(deviceAccountId, syncTrigger);

        // A response whose provider-collection list is null also takes the else branch and is
        // counted as GetSettingsNull.
        if (getSettingsResponse != null && getSettingsResponse.getProviderCollections() != null) {
            // Only the first provider collection is checked and used; any later entries are
            // ignored. For example, a first entry with a provider id but an empty id list counts
            // as empty.
            if (getSettingsResponse.getProviderCollections().isEmpty()
                    || getSettingsResponse.getProviderCollections().get(0).getProviderId() == null
                    || getSettingsResponse.getProviderCollections().get(0).getProviderId().isEmpty()
                    || getSettingsResponse.getProviderCollections().get(0).getCollectionIds() == null
                    || getSettingsResponse.getProviderCollections().get(0).getCollectionIds().isEmpty()) {
                logger.i(TAG, "GetSettingsResponse provider collections list was empty. Updating getSettingResponse "
                        + "shared preference to empty. Do not attempt to save setting from cloud to local");
                recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceGetSettingEmpty, syncTrigger, null);
                // Because shouldFetchUssSettings passed, the value is still -1 here. Skipping the
                // write for OOBE lets a later non-OOBE call fetch again.
                if (!syncTrigger.equals(OOBE_LAUNCH)) {
                    settingsPreferences.setUssGetSettingResponse(0);
                }
                return;
            }

            try {
                logger.i(TAG, "Attempting to save cloud settings to local");
                recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteLocalAttempt, syncTrigger, null);
                // The first provider id and its collection ids are wrapped as a one-element
                // settings list, the shape fetchCollections converts.
                ProviderCollections collections =
                        new ProviderCollections(getSettingsResponse.getProviderCollections().get(0).getProviderId(),
                                getSettingsResponse.getProviderCollections().get(0).getCollectionIds());
                ProviderCollectionsSettings hashTableKeyValue = new ProviderCollectionsSettings(CollectionsKt.listOf(collections));

                // Converting the endpoint directive settings to proper Collection Selection.
                CollectionsResponse2 selection = this.alexaSettingsUtil.fetchCollections(hashTableKeyValue);

                // A null conversion leaves both the local selection and the stored value
                // untouched, so a later call can retry.
                if (selection == null) {
                    logger.e(TAG, "Failed to get ScreensaverCollectionSelection from directive");
                    recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceColSelNull, syncTrigger, null);
                    return;
                }

                settingsPreferences.saveCollectionSelection(selection, false);
                logger.i(TAG, "Successfully saved ScreensaverCollectionSelection from cloud to local");
                recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteLocalSuccess, syncTrigger, null);
                // Writing 1 stops further fetches. For users who are T1 in both gates, it also
                // makes sync-up ineligible except for the OOBE trigger.
                if (!syncTrigger.equals(OOBE_LAUNCH)) {
                    settingsPreferences.setUssGetSettingResponse(1);
                }
            } catch (InvalidIdException e) {
                logger.e(TAG, "Error converting provider directive to collection selection", e);
                recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteException, syncTrigger, InvalidIdException.class.getSimpleName());
            } catch (IOException e) {
                logger.e(TAG, "Error saving collection selection to settings preferences", e);
                recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceOverwriteException, syncTrigger, e.getClass().getSimpleName());
            }
        } else {
            logger.i(TAG, "GetSettingsResponse was null (indicating a fetch error). " +
                    "Do not attempt to save setting from cloud to local");
            recordSyncFromCloudEvent(ScreensaverMetric.USSSyncFromCloudToDeviceGetSettingsNull, syncTrigger, null);
        }
    }


    /**
     * Uploads the given selection to USS through DPS. Throws if no valid device account id is
     * found or the upload fails.
     */
    final public void syncSelectionToUss(CollectionsResponse2 selection,
                                         String syncTrigger) {

        if (ambientServiceHelper.isAmbientSupported()) {
            logger.i(TAG, "Ambient supported on the device. Not eligible to sync UP to USS.");
            return;
        }

        // Non-members get a NotSupported metric. The raltetra check below returns without any
        // metric.
        if (screensaverContext.isNonMember(screensaverContext.getAccountId())) {
            recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncNotSupported, selection, false, syncTrigger);
            logger.i(TAG, "Don't sync with USS while device is in non-member mode");
            return;
        }

        raltetraManager.ensureClient();
        if (!"T1".equals(raltetraManager.getTreatment(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418))) {
            logger.i(TAG, "Don't sync with USS while user not in USS raltetra");
            return;
        }

        recordSelectionSyncEvent(
                ScreensaverMetric.SelectionSyncDeviceAccountIdFetchAttempt, selection, false, syncTrigger);
        String deviceAccountId = deviceAccountIdHelper.getDeviceAccountId();
        // A null or empty id throws after recording the fetch-fail metric, so the caller gets an
        // exception rather than a silent return.
        if (Strings.isNullOrEmpty(deviceAccountId)) {
            recordSelectionSyncEvent(
                    ScreensaverMetric.SelectionSyncDeviceAccountIdFetchFail, selection, false, syncTrigger);
            throw new IllegalArgumentException("Not syncing with USS using DPS - no valid deviceAccountId found");
        } else {
            recordSelectionSyncEvent(
                    ScreensaverMetric.SelectionSyncDeviceAccountIdFetchSucceeded, selection, false, syncTrigger);
            try {
                recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncStarted, selection, false, syncTrigger);
                PutProviderCollectionSettingRequest putRequest = new PutProviderCollectionSettingRequest();
                // isForDps is true here, so the provider id is chosen from the given selection
                // (see buildProviderCollections).
                putRequest.setProviderCollections(buildProviderCollections(selection, true));
                // The timestamp is updated before the DPS put, so it advances even when the put
                // fails.
                settingsPreferences.updateUssSyncTimestamp();

                DPSCalls dpsCalls = cdClient.getDPSCalls();
                DPSSettingsCalls settingsCalls = dpsCalls.getSettingsCalls();
                // Blocks the calling thread until the put finishes.
                settingsCalls.putScreensaverProviderCollectionsSettings(deviceAccountId, putRequest).blockingGet();

                // Unlike uploadSelectionToDps, this path writes 1 for every trigger, OOBE
                // included.
                settingsPreferences.setUssGetSettingResponse(1);
                recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncSucceeded, selection, false, syncTrigger);
                settingsPreferences.recordUssSyncResult(true);
            } catch(Exception e) {
                recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncFailed, selection, true, syncTrigger);
                settingsPreferences.recordUssSyncResult(false);
                logger.e(TAG, "Sync with USS using DPS failed", e);
                throw e;
            }
        }
    }

    /**
     * Returns whether or not the current user is in the T1 treatment of the
     * AMAZON_PHOTOS_SCREENSAVER_GATING_CLOUD_AUTH_EXPERIENCE raltetra.
     */
    final public boolean isT1InCloudAuthGating() {
        boolean isT1 = "T1".equals(raltetraManager.getTreatment(
                        RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_GATING_CLOUD_AUTH_EXPERIENCE_476304));
        return isT1;
    }


    /**
     * Returns whether or not the current user is in the T1 treatment of the
     * AMAZON_PHOTOS_SCREENSAVER_GATING_GET_SETTINGS raltetra.
     */
    private boolean isT1InGetSettingsGating() {
        return "T1".equals(raltetraManager.getTreatment(
                RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_GATING_GET_SETTINGS_485752));
    }


    /**
     * Builds the single DPS provider collection holding the ids of the given selection.
     */
    private List<ProviderCollection> buildProviderCollections(CollectionsResponse2 selection, boolean isForDps) {
        // Ids keep the selection's order, each built from its id and type. An empty selection
        // yields an empty id list.
        List<String> collectionIdList = new ArrayList();
        for (Collection2 screensaverCollection : selection.getCollections()) {
            String id = screensaverCollection.getId();
            Collection2.CollectionType type = screensaverCollection.getType();
            String buildId = collectionIdFormatConverter.buildId(id, type);
            collectionIdList.add(buildId);
        }

        // With isForDps true the check looks at the given selection. With false it reads stored
        // preferences and does not use the selection.
        boolean isSingleFactoryCollection = isForDps ? settingsPreferences.isSingleAmazonCollection(selection) :
                settingsPreferences.isAmazonOrManufacturerCollection();


        ProviderCollection providerCollection = new ProviderCollection();
        providerCollection.setCollectionIds(collectionIdList);
        // The check picks one of two fixed provider ids.
        providerCollection.setProviderId(isSingleFactoryCollection ? "FACTORY_IMAGES" : "AMAZON_PHOTOS");

        // The result always holds exactly one provider collection, in an immutable single-element
        // list.
        List<ProviderCollection> providerCollections = Collections.singletonList(providerCollection);
        return providerCollections;
    }

    /**
     * Attempts to upload the given selection to cloud. If unsuccessful, prints error
     * and records that Failed to Sync.
     */
    @SuppressLint("CheckResult")
    void uploadSelectionToDps(String deviceAccountId, CollectionsResponse2 selection, String syncTrigger) {
        // Runs on the syncSelectionUp chain's io thread, reached through UploadSelectionTask.
        PutProviderCollectionSettingRequest putRequest = new PutProviderCollectionSettingRequest();
        List<ProviderCollection> providerCollections = buildProviderCollections(selection, false);
        putRequest.setProviderCollections(providerCollections);

        try {
            settingsPreferences.updateUssSyncTimestamp();
            DPSCalls dpsCalls = cdClient.getDPSCalls();
            DPSSettingsCalls settingsCalls = dpsCalls.getSettingsCalls();
            settingsCalls.putScreensaverProviderCollectionsSettings(deviceAccountId, putRequest).blockingGet();
            // Re-saving with source 594514 makes syncSelectionUp skip this selection next time. A
            // failed local save is only logged inside saveSelectionLocally and still counts as a
            // successful sync here.
            saveSelectionLocally(selection, 594514);
            // For the OOBE trigger the stored get-setting value is left as it was.
            if (!syncTrigger.equals(OOBE_LAUNCH)) {
                settingsPreferences.setUssGetSettingResponse(1);
            }
            recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncSucceeded, selection, false, syncTrigger);
            settingsPreferences.recordUssSyncResult(true);
            logger.i(TAG, "Succeeded to sync collection selection.");
        } catch(Exception e) {
            recordSelectionSyncEvent(ScreensaverMetric.SelectionSyncFailed, selection, true, syncTrigger);
            settingsPreferences.recordUssSyncResult(false);
            logger.e(TAG, "Unable to sync with USS using DPS", e);
        }
    }

    /**
     * Records an event with the current metric name and information about the collection set.
     * After too many sync failures only a persistent failure is recorded for a failed sync.
     */
    void recordSelectionSyncEvent(
            MetricName metricName, CollectionsResponse2 selection, boolean isCustomerRecording, String syncTrigger) {

        // Once too many failures are on record, every event is dropped except a failure. That
        // failure is recorded as PersistentSelectionSyncFailed with a collection dimension and no
        // recording type.
        if (settingsPreferences.hasTooManyUssSyncFailures()) {
            if (metricName == ScreensaverMetric.SelectionSyncFailed) {
                MetricsEvent persistentFailureMetricEvent = new MetricsEvent();
                persistentFailureMetricEvent.addMetric(ScreensaverMetric.PersistentSelectionSyncFailed, 1);
                persistentFailureMetricEvent.addDimension(new CollectionDimension(selection));
                syncMetricsRecorder.record(persistentFailureMetricEvent);
            }
            return;
        }

        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.addDimension(new SelectionSourceDimension(selection.getSource()));
        metricsEvent.addDimension("USSSyncPath", "DPS");
        metricsEvent.addDimension("SyncTrigger", syncTrigger);
        // The shown callers pass true only for SelectionSyncFailed, so failure events alone use
        // CUSTOMER.
        syncMetricsRecorder.record(metricsEvent, isCustomerRecording ? RecordingType.CUSTOMER : RecordingType.STANDARD);
    }

    /**
     * Records an event for sync from cloud to local device.
     */
    private void recordSyncFromCloudEvent(
            MetricName metricName, String syncTrigger, String exceptionReason) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.addDimension("SyncTrigger", syncTrigger);
        // The reason dimension is added only when a reason is given. Attempt, null-id and
        // empty-response events pass null.
        if (exceptionReason != null) {
            metricsEvent.addDimension("USSSyncFromCloudExceptionReason", exceptionReason);
        }
        syncMetricsRecorder.record(metricsEvent);
    }

    /**
     * Saves the selection with the given source to the settings preferences.
     */
    private void saveSelectionLocally(CollectionsResponse2 selection, int source) {
        // Keeps the collections and start time but replaces the source with the given value and
        // the timestamp with the current device time.
        BasicScreensaverCollectionSelection selectionToSave =
                new BasicScreensaverCollectionSelection(selection.getCollections(),
                        source,
                        selection.getStartTime(),
                        systemUtil.currentTimeMillis());
        try {
            settingsPreferences.saveCollectionSelection(selectionToSave, false);
        } catch(IOException e) {
            logger.e(TAG, "Unable to serialize and write the synced collection selection.", e);
        }
    }


    @SuppressWarnings("ALL")
    public static final class Companion {
        private Companion() {}
    }
}
