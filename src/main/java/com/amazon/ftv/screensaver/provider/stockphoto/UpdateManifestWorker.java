/*
 * Keeps the stock-photo manifest in the local database up to date as a WorkManager job. doWork
 * reads the stored entry and seeds the database from the bundled asset when it is empty. It
 * returns early if an attempt was made less than a day ago, unless forced. Otherwise it records
 * the attempt time and tries the localized network manifest, then the default network manifest
 * when nothing was stored, then the asset. The result is converted and written only if its URL or
 * page number differs from the stored entry. Dependencies come from StockPhotoManager's component,
 * which must be set before the worker is constructed.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.metrics2.ComponentMetrics;
import app.time.DeviceEnvironment;
import app.logging.Logger2;

import com.amazon.ftv.screensaver.provider.stockphoto.database.Manifest;
import com.amazon.ftv.screensaver.provider.stockphoto.database.ManifestMapper;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoEntry;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.model.StockPhotoManifest;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class UpdateManifestWorker extends Worker {

    /**
     * One day, 86,400,000 ms; attempts closer together than this are skipped unless forced.
     */
    private final static long MANIFEST_MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final StockPhotoDataSource manifestClient;
    private final StockPhotoDao manifestDao;
    private final ManifestAttemptStore lastFetchStore;
    private final DeviceEnvironment systemUtil;
    private final Logger2 logger;
    private final CollectionFileNames manifestNameProvider;
    private final ComponentMetrics metrics;
    private final ManifestMapper manifestConverter;

    /**
     * Read from the "ForceFetch" input key and false when absent; when true the one-day limit is
     * ignored.
     */
    private boolean forceFetch;

    public UpdateManifestWorker(Context context, WorkerParameters params) {
        super(context, params);

        forceFetch = params.getInputData().getBoolean("ForceFetch", false);
        manifestClient = StockPhotoManager.getComponent().getPhotoConfig();
        manifestDao = StockPhotoManager.getComponent().getPhotoDao();
        lastFetchStore = StockPhotoManager.getComponent().getPhotoScheduler();
        systemUtil = StockPhotoManager.getComponent().getSystemUtil();
        logger = StockPhotoManager.getComponent().getLogger();
        manifestNameProvider = StockPhotoManager.getComponent().getSettingsStore();
        metrics = new ComponentMetrics("UpdateManifestWorker", StockPhotoManager.getComponent().getRepository());
        // A new mapper for each worker, sharing the component's logger.
        manifestConverter = new ManifestMapper(logger);
    }

    /**
     * checkManifest is stored as the ForceFetch flag that the constructor reads; requireConnected
     * holds the work back until a network is connected.
     */
    static OneTimeWorkRequest buildWorkRequest(boolean requireConnected, boolean checkManifest) {
        Data data = new Data.Builder().putBoolean("ForceFetch", checkManifest).build();

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateManifestWorker.class);
        builder.setInputData(data);

        if (requireConnected) {
            builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        }

        // The builder is a OneTimeWorkRequest.Builder, so build() returns a OneTimeWorkRequest and
        // the cast holds.
        return (OneTimeWorkRequest) builder.build();
    }

    static void enqueue(boolean requireConnected, boolean checkManifest) {
        // Unique work named "UpdateManifestWorker" with APPEND queues each new request after any
        // pending or running one, so runs happen one at a time in order.
        WorkManager.getInstance()
                .beginUniqueWork("UpdateManifestWorker", ExistingWorkPolicy.APPEND, buildWorkRequest(requireConnected, checkManifest))
                .enqueue();
    }

    @Override
    public ListenableWorker.Result doWork() {
        // A stored value of 0 is treated as no earlier attempt, which never skips the fetch.
        long lastAttempt = lastFetchStore.getLastManifestAttempt();
        long now = systemUtil.currentTimeMillis();
        long sinceLast = now - lastAttempt;

        // blockingGet returns null when the Maybe completes empty; an error is logged by doOnError
        // and then thrown out of blockingGet, ending doWork.
        Maybe<PhotoEntry> entryRx = manifestDao.getManifest();
        PhotoEntry existingEntry = null;

        if (entryRx != null) {
            existingEntry = entryRx
                    .doOnError((Consumer<Throwable>) err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to retrieve stock photos manifest from device", err);
                    })
                    .blockingGet();
        }

        // Pre-load the local manifest if nothing is present in the DB
        if (existingEntry == null) {
            // primary=true leaves out the fallback-to-assets metric, since this is the seeding
            // path.
            LoadedManifestDetails localLoadedManifestDetails = loadManifestFromAssets(true);
            if (localLoadedManifestDetails != null) {
                Manifest localManifest = manifestConverter.toManifest(localLoadedManifestDetails.getManifestName(), localLoadedManifestDetails.getManifest(), now);
                if (localManifest != null) {
                    logger.i("UpdateManifestWorker", "Pre-loading the DB from asset manifest");
                    // existingEntry stays null after this insert, so this run still goes on to
                    // fetch and may fall back to the default network manifest.
                    manifestDao.insertManifest(localManifest);
                } else {
                    logger.w("UpdateManifestWorker", "Unable to use local manifest, couldn't be converted to DB model");
                }
            }
        }

        // We should only be checking for updates if we have *something*, and we haven't checked for the last day.
        if (existingEntry != null && lastAttempt != 0 && sinceLast < MANIFEST_MAX_AGE_MILLIS && !forceFetch) {
            // Example: last attempt at 1,000 ms and now at 3,601,000 ms gives sinceLast 3,600,000,
            // one hour, which is under the one-day limit, so without force the job ends here as a
            // success.
            logger.i("UpdateManifestWorker", "Skipping fetching manifest. " + sinceLast + "ms since last attempt. Force fetch: " + forceFetch);
            return ListenableWorker.Result.success();
        }

        // Stored before fetching, so a failed fetch still counts toward the one-day limit.
        lastFetchStore.setLastManifestAttempt(now);

        LoadedManifestDetails loadedManifestDetails = loadManifestFromNetwork();

        if (loadedManifestDetails == null) {
            // With a stored entry the old manifest is kept and the job succeeds; the default
            // network manifest is tried only when nothing is stored.
            if (existingEntry != null) {
                logger.w("UpdateManifestWorker", "Failed to load manifest from S3, but have fallback, so doing nothing more");
                return ListenableWorker.Result.success();
            } else {
                loadedManifestDetails = loadDefaultManifestFromNetwork();
            }
        }


        if (loadedManifestDetails == null) {
            // With primary=false a successful asset load records ManifestFallbackToAssets.
            loadedManifestDetails = loadManifestFromAssets(false); // assets manifest failure metric when null will be emitted here
        }

        if (loadedManifestDetails == null) {
            // Reached only when every source tried in this run returned null.
            logger.e("UpdateManifestWorker", "Failed to load manifest from any source");
            metrics.record(StockPhotoMetric.ManifestLoadCompleteFailure);
            return ListenableWorker.Result.failure();
        } else {
            // Counted for whichever source supplied the manifest.
            metrics.record(StockPhotoMetric.ManifestLoadSucceeded);
        }

        Manifest manifest = manifestConverter.toManifest(loadedManifestDetails.getManifestName(), loadedManifestDetails.getManifest(), now);

        // A null from the mapper fails the job whichever source supplied the manifest.
        if (manifest == null) {
            logger.e("UpdateManifestWorker", "Failed to convert S3 manifest");
            return ListenableWorker.Result.failure();
        }

        // The manifest retrieved is the same one we're currently displaying
        if (existingEntry != null && existingEntry.getUrl().equals(manifest.getData().getUrl()) && existingEntry.getPageNumber().equals(manifest.getData().getPageNumber())) {
            // Both URL and page number must match to skip the write; a new page of the same URL is
            // still written.
            logger.d("UpdateManifestWorker", "Retrieved manifest, but same as old manifest, not doing anything");
            return ListenableWorker.Result.success();

        }

        // The manifest being used has changed.
        if (existingEntry != null && !existingEntry.getUrl().equals(manifest.getData().getUrl())) {
            // Only a URL change records ManifestUsedChanged; a change of page number alone records
            // just ManifestChanged.
            logger.i("UpdateManifestWorker", "Switched manifest being used");
            metrics.record(StockPhotoMetric.ManifestUsedChanged);
        }

        logger.i("UpdateManifestWorker", "Updating DAO with retrieved manifest");
        metrics.record(StockPhotoMetric.ManifestChanged);
        manifestDao.insertManifest(manifest);

        return ListenableWorker.Result.success();
    }

    /**
     * Reads the asset named by getLocalizedFileName, the same name used for the network fetch, and
     * parses it with Jackson.
     */
    private LoadedManifestDetails loadManifestFromAssets(boolean primary) {
        logger.i("UpdateManifestWorker", "Trying to load manifest from assets");
        // FileNotFoundException is caught before its superclass IOException, so a missing file
        // gets its own message.
        try {
            String localManifestFilename = manifestNameProvider.getLocalizedFileName();
            InputStream inputStream = StockPhotoManager.getComponent().getContext().getAssets().open(localManifestFilename);

            StockPhotoManifest localManifest = new ObjectMapper().readValue(inputStream, StockPhotoManifest.class);
            if (!primary) {
                // Send this metric if this isn't the primary path for loading the asset manifest
                metrics.record(StockPhotoMetric.ManifestFallbackToAssets);
            }
            return new LoadedManifestDetails(localManifestFilename, localManifest);

        } catch (FileNotFoundException e) {
            logger.e("UpdateManifestWorker", "Failed to find asset manifest file.");

        } catch (IOException e) {
            logger.e("UpdateManifestWorker", "Failed to read the asset manifest from the input stream.", e);

        }
        // Both failure paths reach here and record AssetManifestLoadFailed whether or not this is
        // the primary load.
        metrics.record(StockPhotoMetric.AssetManifestLoadFailed);
        return null;
    }

    private LoadedManifestDetails loadDefaultManifestFromNetwork() {
        logger.i("UpdateManifestWorker", "Trying to load default manifest from network");

        // Catching Throwable turns any error from fetchCollection or blockingGet into a null
        // result with DefaultManifestDownloadFailed recorded.
        try {
            String defaultManifestFilename = manifestNameProvider.getDefaultFileName();
            StockPhotoManifest defaultManifest = manifestClient
                    .fetchCollection(defaultManifestFilename)
                    .doOnError(err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to download default stock photo manifest from network", err);
                    })
                    .blockingGet();

            // Recorded only on success; doWork calls this method only when nothing is stored and
            // the localized download failed.
            metrics.record(StockPhotoMetric.ManifestFallbackToDefault);
            return new LoadedManifestDetails(defaultManifestFilename, defaultManifest);

        } catch (Throwable t) {
            logger.e("UpdateManifestWorker", "Failed to fetch default manifest file from network", t);
        }

        metrics.record(StockPhotoMetric.DefaultManifestDownloadFailed);
        return null;
    }

    private LoadedManifestDetails loadManifestFromNetwork() {
        logger.i("UpdateManifestWorker", "Trying to load manifest from network");

        try {
            String localizedManifestFilename = manifestNameProvider.getLocalizedFileName();
            StockPhotoManifest localizedManifest = manifestClient
                    .fetchCollection(localizedManifestFilename)
                    .doOnError(err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to download stock photos manifest from network", err);
                    })
                    .blockingGet();

            // No success metric here; doWork records ManifestLoadSucceeded for every source.
            return new LoadedManifestDetails(localizedManifestFilename, localizedManifest);

        } catch (Throwable t) {
            logger.e("UpdateManifestWorker", "Failed to fetch manifest file from network", t);
        }

        metrics.record(StockPhotoMetric.ManifestDownloadFailed);
        return null;
    }

    /**
     * Pairs the file name with its parsed manifest so both reach ManifestMapper.toManifest; Lombok
     * supplies the getters, equals, hashCode and toString.
     */
    @EqualsAndHashCode
    @ToString
    @Getter
    private static class LoadedManifestDetails {
        private String manifestName;
        private StockPhotoManifest manifest;

        public LoadedManifestDetails(String manifestName, StockPhotoManifest manifest) {
            this.manifestName = manifestName;
            this.manifest = manifest;
        }
    }
}
