/*
 * Declares what the stock-photo graph hands out: metric recorder, logger, context, device
 * environment, latency tracker, image loader, StockPhotoTracker, DAO, RegionChecker,
 * CollectionFileNames, ManifestAttemptStore and data source. The interface says nothing about
 * sharing; in the generated component some getters return one memoized instance while others build
 * a new object per call.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di.component;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.CollectionFileNames;
import com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore;
import com.amazon.ftv.screensaver.provider.stockphoto.RegionChecker;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;

import app.collection.DisplayLatencyTracker;
import app.logging.Logger2;
import app.imageloader.ImageLoader;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

public interface StockPhotoComponent {
    /**
     * Each call may return a new composite recorder; hold the result if one recorder is meant to
     * be reused.
     */
    MetricRecorder getRepository();

    Logger2 getLogger();

    Context getContext();

    DeviceEnvironment getSystemUtil();

    DisplayLatencyTracker getImageLoader();

    ImageLoader getFetcher();

    StockPhotoTracker getPhotoController();
    StockPhotoDao getPhotoDao();

    RegionChecker getPhotoCache();

    CollectionFileNames getSettingsStore();

    ManifestAttemptStore getPhotoScheduler();

    StockPhotoDataSource getPhotoConfig();
}
