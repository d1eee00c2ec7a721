/*
 * Reports this app's storage footprint as one metrics event tagged with the currently selected
 * collection. recordStorageStats chooses the path by platform level: on API 26 and above it asks
 * the system storage stats service for cache, data and APK bytes, and below that it walks the
 * cache directory itself and reports only its size. Every size is sent in whole megabytes,
 * truncated, and cast to int. If the system query fails, the error is logged and a separate
 * exception metric is recorded instead of the sizes.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.annotation.TargetApi;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.MetricRecorder;

import java.io.File;

public class StorageStatsHelper {

    private final Context context;
    private final Logger2 logger;
    private final ComponentMetrics reporter;
    private final SettingsPreferences settings;

    public StorageStatsHelper(Context context, Logger2 logger, SettingsPreferences settings, MetricRecorder recorder) {
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.reporter = new ComponentMetrics("StorageStatsHelper", recorder);
    }

    /**
     * Adds up file lengths under the directory, recursing into subdirectories. The result is 0 for
     * a null directory or when listFiles returns null, which happens when the path is not a
     * directory or cannot be read. Entries that are neither a regular file nor a directory add
     * nothing.
     */
    long sizeOfDirectory(File directory) {
        long size = 0;

        if (directory != null && directory.listFiles() != null) {
            File[] files = directory.listFiles();

            for (File child : files) {
                if (child != null && child.isDirectory()) {
                    size += sizeOfDirectory(child);
                } else if (child != null && child.isFile()) {
                    size += child.length();
                } else {
                    continue;
                }
            }
        }

        return size;
    }

    /**
     * Only reached through recordStorageStats after supportsStorageStats confirms API 26 or later,
     * where StorageStatsManager and ApplicationInfo.storageUuid exist.
     */
    @TargetApi(Build.VERSION_CODES.O)
    void recordFullStorageStats() {
        StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            StorageStats stats = statsManager.queryStatsForUid(applicationInfo.storageUuid, context.getApplicationInfo().uid);
            // Dividing longs truncates toward zero. For example, 5,767,168 cache bytes / 1,048,576
            // gives 5 MB, not 5.5, and anything under 1 MB is reported as 0.
            long bytesInMB = 1024 * 1024;
            long cacheSize = stats.getCacheBytes() / bytesInMB;
            long dataSize = stats.getDataBytes() / bytesInMB;
            long apkSize = stats.getAppBytes() / bytesInMB;

            logger.i("StorageStatsHelper", "Recording full storage stats.");
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.CacheSizeMB, (int) cacheSize);
            event.addMetric(ScreensaverMetric.DataSizeMB, (int) dataSize);
            event.addMetric(ScreensaverMetric.ApkSizeMB, (int) apkSize);
            event.addDimension(new CollectionDimension(settings.getSelectedCollection()));
            reporter.record(event);
        } catch (Exception e) {
            // Also covers NameNotFoundException from getApplicationInfo and any failure from the
            // stats query, so the caller never sees an exception from this path.
            logger.e("StorageStatsHelper", "Error fetching storage stats.", e);
            reporter.record(ScreensaverMetric.StorageStatsException);
        }
    }

    public void recordStorageStats() {
        if (supportsStorageStats()) {
            recordFullStorageStats();
        } else {
            // Fallback for older platforms, which lack the stats service. Only the cache directory
            // is measured, so the event carries no data or APK size metric.
            File cacheDir = context.getCacheDir();
            long cacheSize = sizeOfDirectory(cacheDir) / (1024 * 1024);

            logger.i("StorageStatsHelper", "Recording cache directory size");
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.CacheSizeMB, (int) cacheSize);
            event.addDimension(new CollectionDimension(settings.getSelectedCollection()));
            reporter.record(event);
        }
    }

    boolean supportsStorageStats() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }

        return false;
    }
}
