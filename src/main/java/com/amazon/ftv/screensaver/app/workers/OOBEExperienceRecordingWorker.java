/*
 * WorkManager job that initializes the screensaver, fetches the photo count and records the
 * out-of-box experience that count implies: OnDevice for 50 or more photos, Mobile otherwise. An
 * unknown count, marked as -1, is recorded and retried. Any exception records a failure metric
 * naming the exception class and is retried too. getRunAttemptCount bounds both paths to at most
 * five runs, and every metric carries a 1-based attempt label.
 */
package com.amazon.ftv.screensaver.app.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazon.ftv.screensaver.app.AccountUsage;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public final class OOBEExperienceRecordingWorker extends Worker {
    static {
        new Companion();
    }

    public OOBEExperienceRecordingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppComponent component = ScreensaverApplication.getComponent();
        Logger2 logger = component.getLogger();
        InitializationHelper initializationHelper = component.getInitializationHelper();
        AccountUsage accountUsage = component.getAccountUsage();
        MetricRecorder metricRecorder = component.getMetricRecorder();
        ComponentMetrics componentMetrics = new ComponentMetrics("OOBEExperienceRecordingWorker", metricRecorder);
        logger.d("OOBEExperienceRecordingWorker", "doWork to initialize screensaver and fetch photo count");
        // getRunAttemptCount starts at 0, so the first run is labelled Attempt_1 and the fifth
        // Attempt_5.
        String attemptCount = "Attempt_" + (this.getRunAttemptCount() + 1);

        try {
            initializationHelper.initialize();
            // onErrorReturnItem(-1L) makes -1 the marker for an unknown count.
            Long photoCount = (Long) accountUsage.fetchCount(AccountUsage.CountType.PHOTOS_COUNT).onErrorReturnItem(-1L).blockingGet();
            String expectedExperience;
            MetricsEvent fetchEvent;
            // An unknown count records its own metric with the attempt label before the retry
            // decision.
            if (photoCount != null && photoCount == -1L) {
                 fetchEvent = new MetricsEvent();
                 fetchEvent.addMetric(ScreensaverMetric.ScreensaverOOBEBRUnknownCount, 1);
                 fetchEvent.setValue(attemptCount);
                 fetchEvent.addDimension("OOBEExpectedExperienceAttemptCount", attemptCount);
                 componentMetrics.record(fetchEvent, RecordingType.CUSTOMER);
                 // Runs 0 to 3 retry. On the fifth run (count 4) the unknown count falls through
                 // and is classified below, where -1 yields Mobile.
                 if (this.getRunAttemptCount() < 4) {
                    logger.d("OOBEExperienceRecordingWorker", "If more retries are available, attempt to retry to get a known photo count.");
                    return ListenableWorker.Result.retry();
                 }
            }
            // Example: 50 photos gives OnDevice and 49 gives Mobile.
            expectedExperience = (long) photoCount >= 50L ? "OnDevice" : "Mobile";
            fetchEvent = new MetricsEvent();
            fetchEvent.addMetric(ScreensaverMetric.ScreensaverOOBEExpectExp, 1);
            fetchEvent.setValue(expectedExperience);
            fetchEvent.addDimension("OOBEExpectedExperience", expectedExperience);
            fetchEvent.addDimension("OOBEExpectedExperienceAttemptCount", attemptCount);
            componentMetrics.record(fetchEvent, RecordingType.CUSTOMER);
            return ListenableWorker.Result.success();
        } catch (Exception exception) {
            logger.e("OOBEExperienceRecordingWorker", "Exception occurred while initializing or fetching photo count", exception);
            MetricsEvent fetchEvent = new MetricsEvent();
            fetchEvent.addMetric(ScreensaverMetric.ScreensaverOOBEExpectExpFail, 1);
            fetchEvent.setValue(attemptCount);
            fetchEvent.addDimension("OOBEExpectedExperienceFailure", exception.getClass().getSimpleName());
            fetchEvent.addDimension("OOBEExpectedExperienceAttemptCount", attemptCount);
            componentMetrics.record(fetchEvent, RecordingType.CUSTOMER);
            // Exceptions retry on runs 0 to 3; from count 4 on, the work is marked failed and
            // WorkManager does not run it again.
            if (this.getRunAttemptCount() >= 4) {
                logger.d("OOBEExperienceRecordingWorker", "Max retries exceeded for recording expected OOBE experience");
                return ListenableWorker.Result.failure();
            }
            // Retry asks WorkManager to schedule another run under its backoff policy.
            return ListenableWorker.Result.retry();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
