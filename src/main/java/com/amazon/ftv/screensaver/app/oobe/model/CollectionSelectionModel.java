/*
 * Loads every page of the account's collections on an I/O thread at construction and publishes the
 * outcome on the main thread through two LiveData values: the whole list on success, and the
 * loading flag in both outcomes. Items from that list come back later through syncSelection and
 * saveSelection. Each of these turns the item into a one-collection selection via toSelection
 * first. dispose is the owner's way to cancel the fetch if it goes away before the result arrives.
 */
package com.amazon.ftv.screensaver.app.oobe.model;

import androidx.lifecycle.MutableLiveData;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsRequest;
import com.amazon.clouddrive.cdasdk.dps.collections.ListCollectionsResponse;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricTimer;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;
import app.time.Disposables;
import app.time.InvalidIdException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the customer's collections from DPS as soon as it is constructed, and syncs and saves the
 * one the customer picks.
 */
public final class CollectionSelectionModel {
    /**
     * Used as the log tag, as the metric component name and as the latency timer's source.
     */
    private static final String TAG = "OOBEPhotosCollectionSelectionModel";
    /**
     * The limit asked for per page; with a service that fills each page, 450 collections take
     * three requests (200, 200, 50).
     */
    private static final int PAGE_SIZE = 200;

    private final CDClient cdClient;
    private final UssSyncHelper ussSyncHelper;
    private final SettingsPreferences settingsPreferences;
    private final CollectionIds collectionIds;
    private final DeviceEnvironment systemUtil;
    private final Logger2 logger;
    private final ComponentMetrics metrics;
    /**
     * True once the collections could not be loaded, false once they were.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Stays unset until a fetch succeeds and is never set on failure, so then only the loading
     * flag changes.
     */
    private final MutableLiveData<List<CollectionsResponse>> collections = new MutableLiveData<>();
    /**
     * The only handle on the constructor's fetch; disposing it stops a late result from reaching
     * the LiveData values.
     */
    private final Disposable fetchDisposable;

    public CollectionSelectionModel() {
        AppComponent component = ScreensaverApplication.getComponent();
        this.cdClient = component.getCdClient();
        this.ussSyncHelper = component.getUssSyncHelper();
        this.settingsPreferences = component.getSettingsPreferences();
        this.collectionIds = component.getCollectionIds();
        this.systemUtil = component.getSystemUtil();
        this.logger = component.getLogger();
        // Shared by the fetch failure and both save paths, all recorded under TAG.
        this.metrics = new ComponentMetrics(TAG, component.getMetricRecorder());

        // Measures from construction to a delivered list; stop is called only on success, so a
        // failed fetch never stops it.
        final MetricTimer timer = new MetricTimer(component.getMetricRecorder(), systemUtil, TAG, null,
                ScreensaverMetric.OOBEPhotosColSelGetCollectionsLatency, false);
        timer.start();
        // Each page request blocks, so the loop runs on an I/O thread; results are observed on the
        // main thread because LiveData.setValue must be called there.
        this.fetchDisposable = Single.fromCallable(this::fetchCollections)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    timer.stop();
                    loading.setValue(false);
                    collections.setValue(result);
                }, e -> {
                    logger.e(TAG, "Error fetching collections", e);
                    metrics.record(ScreensaverMetric.OOBEPhotosColSelGetCollectionsFailure);
                    // Any failing page ends the whole fetch here; pages already read are dropped
                    // with the local list in fetchCollections.
                    loading.setValue(true);
                });
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<CollectionsResponse>> getCollections() {
        return collections;
    }

    /**
     * Pushes the picked collection up to the cloud settings. Runs off the main thread; false when
     * the sync failed.
     */
    public Boolean syncSelection(CollectionsResponse collection) {
        try {
            // toSelection runs inside the try, so an id it rejects also gives false and the
            // save-error metric.
            ussSyncHelper.syncSelectionToUss(toSelection(collection), "OOBECollectionSelection");
            return true;
        } catch (Exception e) {
            logger.e(TAG, "Error syncing collection selection", e);
            // Cloud-sync and device-save failures share this metric, so the count does not tell
            // them apart.
            metrics.record(ScreensaverMetric.OOBEPhotosColSelSaveError);
            return false;
        }
    }

    /**
     * Saves the picked collection as the screensaver selection on the device.
     */
    public void saveSelection(CollectionsResponse collection) {
        try {
            // Only IOException and InvalidIdException are caught; nothing is returned, so a
            // failure shows only in the log and the metric.
            settingsPreferences.saveCollectionSelection(toSelection(collection), true);
        } catch (IOException | InvalidIdException e) {
            logger.e(TAG, "Error saving collection selection", e);
            metrics.record(ScreensaverMetric.OOBEPhotosColSelSaveError);
        }
    }

    public void dispose() {
        Disposables.dispose(fetchDisposable);
    }

    /**
     * All pages of the customer's collections, in the service's order.
     */
    private List<CollectionsResponse> fetchCollections() {
        List<CollectionsResponse> result = new ArrayList<>();
        // The first request goes out with a null token; each later one carries the token from the
        // previous response.
        String nextToken = null;
        do {
            ListCollectionsRequest request = new ListCollectionsRequest();
            request.setLimit(PAGE_SIZE);
            request.setNextToken(nextToken);
            ListCollectionsResponse response =
                    cdClient.getDPSCalls().getCollectionCalls().listCollections(request).blockingGet();
            // A page without a list adds nothing, but its next token is still followed.
            if (response.getCollections() != null) {
                result.addAll(response.getCollections());
            }
            nextToken = response.getNextToken();
        } while (nextToken != null);
        return result;
    }

    /**
     * The DPS collection as a one-collection selection; the id keeps only the part after the DPS
     * prefix ("album-abc" gives "abc").
     */
    private CollectionsResponse2 toSelection(CollectionsResponse collection) throws InvalidIdException {
        // InvalidIdException, the only checked exception declared here, is caught by both callers.
        Collection2.CollectionType type = Collection2.CollectionType.fromString(collection.getCollectionType());
        String id = collectionIds.getCollectionName(collection.getCollectionId());
        Collection2 selected = new BasicScreensaverCollection(collection.getCollectionName(), id, type);
        return new BasicScreensaverCollectionSelection(Collections.singletonList(selected), 759567, systemUtil);
    }
}
