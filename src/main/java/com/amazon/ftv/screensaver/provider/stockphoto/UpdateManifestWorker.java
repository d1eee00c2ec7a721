package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.c_2;
import androidx.work.e_2;
import androidx.work.i_2;
import androidx.work.j_2;
import androidx.work.o;
import androidx.work.p;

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

import h.a.l_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public class UpdateManifestWorker extends Worker {

    /**
     * One day, or 86,400,000 ms.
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

    private boolean forceFetch;

    public UpdateManifestWorker(Context context, WorkerParameters params) {
        super(context, params);

        // The key must match the one written in buildWorkRequest.
        forceFetch = params.c().a("ForceFetch", false);
        manifestClient = StockPhotoManager.getComponent().getDataSource();
        manifestDao = StockPhotoManager.getComponent().getStockPhotoDao();
        lastFetchStore = StockPhotoManager.getComponent().getManifestAttemptStore();
        systemUtil = StockPhotoManager.getComponent().getSystemUtil();
        logger = StockPhotoManager.getComponent().getLogger();
        manifestNameProvider = StockPhotoManager.getComponent().getCollectionFileNames();
        metrics = new ComponentMetrics("UpdateManifestWorker", StockPhotoManager.getComponent().getMetricRecorder());
        manifestConverter = new ManifestMapper(logger);
    }

    static j_2 buildWorkRequest(boolean requireConnected, boolean checkManifest) {
        // checkManifest is stored under "ForceFetch", so true bypasses the one-day throttle in
        // doWork.
        e_2 data = new e_2.a().a("ForceFetch", checkManifest).a();

        p.a builder = new j_2.a(UpdateManifestWorker.class);
        builder.a(data);

        if (requireConnected) {
            builder.a(new c_2.a().a(i_2.CONNECTED).a());
        }

        return (j_2) builder.a();
    }

    static void enqueue(boolean requireConnected, boolean checkManifest) {
        o.a()
                .a("UpdateManifestWorker", androidx.work.f_2.APPEND, buildWorkRequest(requireConnected, checkManifest))
                .a();
    }

    @Override
    public ListenableWorker.a doWork() {
        long lastAttempt = lastFetchStore.getLastManifestAttempt();
        long now = systemUtil.currentTimeMillis();
        // lastAttempt of 0 means no attempt has been recorded; it is excluded from the throttle
        // check below.
        long sinceLast = now - lastAttempt;

        l_2<PhotoEntry> entryRx = manifestDao.getManifest();
        PhotoEntry existingEntry = null;

        // A null from the DAO is treated like an empty database.
        if (entryRx != null) {
            existingEntry = entryRx
                    .a((h.a.d0.f_2<Throwable>) err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to retrieve stock photos manifest from device", err);
                    })
                    .a();
        }

        // Pre-load the local manifest if nothing is present in the DB
        if (existingEntry == null) {
            // existingEntry stays null after this pre-load, so the checks below still treat the
            // device as empty. The throttle is skipped, the network is tried, and the default
            // manifest is a fallback too.
            LoadedManifestDetails localLoadedManifestDetails = loadManifestFromAssets(true);
            if (localLoadedManifestDetails != null) {
                Manifest localManifest = manifestConverter.toManifest(localLoadedManifestDetails.getManifestName(), localLoadedManifestDetails.getManifest(), now);
                if (localManifest != null) {
                    logger.i("UpdateManifestWorker", "Pre-loading the DB from asset manifest");
                    manifestDao.insertManifest(localManifest);
                } else {
                    logger.w("UpdateManifestWorker", "Unable to use local manifest, couldn't be converted to DB model");
                }
            }
        }

        // We should only be checking for updates if we have *something*, and we haven't checked for the last day.
        if (existingEntry != null && lastAttempt != 0 && sinceLast < MANIFEST_MAX_AGE_MILLIS && !forceFetch) {
            logger.i("UpdateManifestWorker", "Skipping fetching manifest. " + sinceLast + "ms since last attempt. Force fetch: " + forceFetch);
            return ListenableWorker.a.c();
        }

        // Recorded before fetching, so a failed fetch still counts toward the one-day throttle.
        lastFetchStore.setLastManifestAttempt(now);

        LoadedManifestDetails loadedManifestDetails = loadManifestFromNetwork();

        if (loadedManifestDetails == null) {
            // Fallback order: localized manifest from the network, then the default one from the
            // network, then the bundled asset. The fallbacks are used only when nothing was stored
            // before this run.
            if (existingEntry != null) {
                logger.w("UpdateManifestWorker", "Failed to load manifest from S3, but have fallback, so doing nothing more");
                return ListenableWorker.a.c();
            } else {
                loadedManifestDetails = loadDefaultManifestFromNetwork();
            }
        }


        if (loadedManifestDetails == null) {
            // Passing false records the assets-fallback metric when this succeeds.
            loadedManifestDetails = loadManifestFromAssets(false); // assets manifest failure metric when null will be emitted here
        }

        if (loadedManifestDetails == null) {
            logger.e("UpdateManifestWorker", "Failed to load manifest from any source");
            metrics.recordMetric(StockPhotoMetric.ManifestLoadCompleteFailure);
            return ListenableWorker.a.a();
        } else {
            metrics.recordMetric(StockPhotoMetric.ManifestLoadSucceeded);
        }

        Manifest manifest = manifestConverter.toManifest(loadedManifestDetails.getManifestName(), loadedManifestDetails.getManifest(), now);

        if (manifest == null) {
            logger.e("UpdateManifestWorker", "Failed to convert S3 manifest");
            return ListenableWorker.a.a();
        }

        // The manifest retrieved is the same one we're currently displaying
        if (existingEntry != null && existingEntry.getUrl().equals(manifest.getData().getUrl()) && existingEntry.getPageNumber().equals(manifest.getData().getPageNumber())) {
            logger.d("UpdateManifestWorker", "Retrieved manifest, but same as old manifest, not doing anything");
            return ListenableWorker.a.c();

        }

        // The manifest being used has changed.
        if (existingEntry != null && !existingEntry.getUrl().equals(manifest.getData().getUrl())) {
            logger.i("UpdateManifestWorker", "Switched manifest being used");
            metrics.recordMetric(StockPhotoMetric.ManifestUsedChanged);
        }

        logger.i("UpdateManifestWorker", "Updating DAO with retrieved manifest");
        metrics.recordMetric(StockPhotoMetric.ManifestChanged);
        manifestDao.insertManifest(manifest);

        return ListenableWorker.a.c();
    }

    /**
     * primary is true only for the pre-load path; the fallback metric is recorded only when it is
     * false. The failure metric is recorded on both paths.
     */
    private LoadedManifestDetails loadManifestFromAssets(boolean primary) {
        logger.i("UpdateManifestWorker", "Trying to load manifest from assets");
        try {
            String localManifestFilename = manifestNameProvider.getLocalizedFileName();
            InputStream inputStream = StockPhotoManager.getComponent().getContext().getAssets().open(localManifestFilename);

            StockPhotoManifest localManifest = new ObjectMapper().readValue(inputStream, StockPhotoManifest.class);
            if (!primary) {
                // Send this metric if this isn't the primary path for loading the asset manifest
                metrics.recordMetric(StockPhotoMetric.ManifestFallbackToAssets);
            }
            return new LoadedManifestDetails(localManifestFilename, localManifest);

        } catch (FileNotFoundException e) {
            logger.e("UpdateManifestWorker", "Failed to find asset manifest file.");

        } catch (IOException e) {
            logger.e("UpdateManifestWorker", "Failed to read the asset manifest from the input stream.", e);

        }
        metrics.recordMetric(StockPhotoMetric.AssetManifestLoadFailed);
        return null;
    }

    private LoadedManifestDetails loadDefaultManifestFromNetwork() {
        logger.i("UpdateManifestWorker", "Trying to load default manifest from network");

        try {
            String defaultManifestFilename = manifestNameProvider.getDefaultFileName();
            StockPhotoManifest defaultManifest = manifestClient
                    .fetchCollection(defaultManifestFilename)
                    .b(err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to download default stock photo manifest from network", err);
                    })
                    .a();

            // Recorded only after the fetch returned without throwing.
            metrics.recordMetric(StockPhotoMetric.ManifestFallbackToDefault);
            return new LoadedManifestDetails(defaultManifestFilename, defaultManifest);

        } catch (Throwable t) {
            logger.e("UpdateManifestWorker", "Failed to fetch default manifest file from network", t);
        }

        metrics.recordMetric(StockPhotoMetric.DefaultManifestDownloadFailed);
        return null;
    }

    private LoadedManifestDetails loadManifestFromNetwork() {
        logger.i("UpdateManifestWorker", "Trying to load manifest from network");

        try {
            String localizedManifestFilename = manifestNameProvider.getLocalizedFileName();
            StockPhotoManifest localizedManifest = manifestClient
                    .fetchCollection(localizedManifestFilename)
                    .b(err -> {
                        logger.e("UpdateManifestWorker", "Error on attempting to download stock photos manifest from network", err);
                    })
                    .a();

            // The localized file name travels with the parsed manifest because toManifest takes
            // both.
            return new LoadedManifestDetails(localizedManifestFilename, localizedManifest);

        } catch (Throwable t) {
            logger.e("UpdateManifestWorker", "Failed to fetch manifest file from network", t);
        }

        metrics.recordMetric(StockPhotoMetric.ManifestDownloadFailed);
        return null;
    }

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
