/*
 * Counts photo requests in the "stock_photo_retrieval" preferences and reports the all-time total
 * as a metric at most once per day. incrementGetPhotoRequests raises a stored counter.
 * reportMetricsIfDue skips when the clock is not past its deadline or when under a day has passed
 * since the stored report time. Otherwise it records the counter, without resetting it, and stores
 * the current time.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import java.util.concurrent.TimeUnit;

public class StockPhotoTracker {
    private static final long reportIntervalMillis = TimeUnit.DAYS.toMillis(1);
    private final DeviceEnvironment clock;
    private final Logger2 logger;
    private final ComponentMetrics metricsReporter;
    private final SharedPreferences preferences;

    public StockPhotoTracker(Context context, DeviceEnvironment clock, MetricRecorder eventRecorder, Logger2 logger) {
        this.preferences = context.getSharedPreferences("stock_photo_retrieval", 0);
        this.clock = clock;
        this.logger = logger;
        this.metricsReporter = new ComponentMetrics("StockPhotoTracker", eventRecorder);
    }

    private long getLastReportTimestamp() {
        return this.preferences.getLong("allTimeMetricsReportTimestamp", 0L);
    }

    public void reportMetricsIfDue() {
        // The log text treats a clock not yet past its deadline as wrong, and no report is made.
        if (!this.clock.isAfterDeadline()) {
            this.logger.w("StockPhotoRetrievalTrac", "Ignoring request to report metrics. The system clock's time is incorrect.");
            return;
        }
        // With no stored timestamp the last report time is 0, so the first report goes out as soon
        // as the clock is valid.
        if (this.clock.currentTimeMillis() - getLastReportTimestamp() < reportIntervalMillis) {
            this.logger.w("StockPhotoRetrievalTrac", "Ignoring premature request to report metrics.");
            return;
        }
        MetricsEvent e = new MetricsEvent();
        e.addMetric(StockPhotoMetric.GetStockPhotoRequestAllTime, this.preferences.getInt("numGetPhotoRequests", 0));
        this.metricsReporter.record(e);
        // The counter is not reset, so each report carries the cumulative total since install.
        this.preferences.edit().putLong("allTimeMetricsReportTimestamp", this.clock.currentTimeMillis()).apply();
    }

    /**
     * synchronized makes the read-add-write atomic only against other calls of this method on the
     * same instance. Without it, two threads could read the same count and one increment would be
     * lost.
     */
    public synchronized void incrementGetPhotoRequests() {
        this.preferences.edit().putInt("numGetPhotoRequests", this.preferences.getInt("numGetPhotoRequests", 0) + 1).apply();
    }
}
