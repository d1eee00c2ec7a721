/*
 * Tracks the highest memory use the process has reached and reports it as a metric.
 * refreshMemoryStats samples the process's memory info on an IO thread and raises three running
 * maxima, kept in AtomicLongs in kilobytes: private clean plus dirty; that plus swappable PSS;
 * and, on Android M and later, that plus total swap from the memory stats. reportMemoryUsage
 * cancels any pending sample, converts the maxima to bytes and records them with the current style
 * and collection as dimensions. getMemoryUsagePercentage works separately, reading device-wide
 * memory on the caller's thread.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.metrics2.StyleProperty;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.Disposables;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Used to keep track of the app's memory usage while it is running.
 */
public class MemoryStatsHelper {
    private final Context context;
    private final ComponentMetrics reporter;
    private final SettingsPreferences settings;
    private Disposable subscription;
    private AtomicLong cleanDirtyKb;
    private AtomicLong swapPssKb;
    private AtomicLong memoryStatsKb;

    public MemoryStatsHelper(Context context, SettingsPreferences settings, MetricRecorder metricsRecorder) {
        this.context = context;
        this.settings = settings;
        this.reporter = new ComponentMetrics("MemoryStatsHelper", metricsRecorder);
        this.cleanDirtyKb = new AtomicLong();
        this.swapPssKb = new AtomicLong();
        this.memoryStatsKb = new AtomicLong();
    }

    long getMemoryStatsKb() {
        return memoryStatsKb.get();
    }

    long getSwapPssKb() {
        return swapPssKb.get();
    }

    int getPid() {
        return android.os.Process.myPid();
    }

    boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void reportMemoryUsage() {
        // A sample still pending from refreshMemoryStats is cancelled before the maxima are read.
        Disposables.dispose(subscription);

        // With no clean/dirty maximum yet, nothing is recorded even if the other maxima are set;
        // those are added below only when they are above zero.
        if (getCleanDirtyKb() <= 0) {
            return;
        }

        MetricsEvent event = new MetricsEvent();
        // Stored values are kilobytes and the metric takes bytes, so 50,000 kB is recorded as
        // 51,200,000.
        event.addMetric(ScreensaverMetric.MaxMemUsedCleanDirty, (int) (cleanDirtyKb.get() * 1024));

        if (getSwapPssKb() > 0) {
          event.addMetric(ScreensaverMetric.MaxMemUsedCleanDirtyTotalSwapPss, (int) (swapPssKb.get() * 1024));
        }

        if (getMemoryStatsKb() > 0) {
            event.addMetric(ScreensaverMetric.MaxMemUsedCleanDirtyMemoryStats, (int) (memoryStatsKb.get() * 1024));
        }

        event.addDimension(new StyleProperty(settings.getStyle()));
        event.addDimension(new CollectionDimension(settings.getSelectedCollection()));
        reporter.record(event);
    }

    public void refreshMemoryStats() {
        // The current maxima are captured now and serve as the first expected values in
        // updateMaxValue; if a field changes before the sample arrives, the first compare-and-set
        // fails and the loop retries with the fresh value.
        long cleanDirtyBefore = cleanDirtyKb.get();
        long swapPssBefore = swapPssKb.get();
        long memoryStatsBefore = memoryStatsKb.get();
        subscription = Single.fromCallable(() -> {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(new ActivityManager.MemoryInfo());
            Debug.MemoryInfo[] p = am.getProcessMemoryInfo(new int[]{getPid()});
            // An empty process list, or a failed query through the error fallback below, yields a
            // fresh MemoryInfo whose totals are zero, and updateMaxValue ignores those.
            return p != null && p.length > 0 ? p[0] : new Debug.MemoryInfo();
        })
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .onErrorReturnItem(new Debug.MemoryInfo())
        .subscribe(p -> {
            // Debug.MemoryInfo totals are in kilobytes, the same unit as the stored maxima.
            final int totalPrivate = p.getTotalPrivateClean() + p.getTotalPrivateDirty();
            updateMaxValue(totalPrivate, cleanDirtyBefore, cleanDirtyKb);
            updateMaxValue(totalPrivate + p.getTotalSwappablePss(), swapPssBefore, swapPssKb);
            // getMemoryStat is called only on Android M and later, where it exists.
            if (isAtLeastMarshmallow()) {
                updateMaxValue(totalPrivate + Integer.parseInt(p.getMemoryStat("summary.total-swap")), memoryStatsBefore, memoryStatsKb);
            }
        });
    }

    //  In a highly contested scenario, this may take more than 1 try
    void updateMaxValue(long update, long initialMax, final AtomicLong max) {
        // A zero or negative sample never replaces a maximum.
        if (update <= 0) {
            return;
        }

        long priorMax = initialMax;
        boolean updated = false;
        // The loop ends once a swap succeeds or the stored value is no longer below update.
        // Example: initialMax is 100 and update is 150, but another thread has stored 120; the
        // swap fails, priorMax becomes 120, and the retry stores 150. Had the other thread stored
        // 200, the loop would stop with 200 kept.
        while (update > priorMax && !updated) {
            updated = max.compareAndSet(priorMax, update);
            priorMax = max.get();
        }
    }

    /**
     * The share of the device's memory in use, in percent; null when the system gives no total.
     */
    public Integer getMemoryUsagePercentage() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return null;
        }
        // Example: totalMem 4,000 and availMem 1,000 give 3,000 × 100 / 4,000 = 75; multiplying
        // before dividing keeps the integer division from truncating to zero.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    long getCleanDirtyKb() {
        return cleanDirtyKb.get();
    }
}
