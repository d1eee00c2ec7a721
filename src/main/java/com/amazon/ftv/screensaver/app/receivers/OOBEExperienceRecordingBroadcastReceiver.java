/*
 * Turns the OOBE experience recording broadcast into deferred background work. onReceive checks
 * the action and hands off to enqueueRecordingWork. That method records an enqueue metric and
 * schedules a one-time OOBEExperienceRecordingWorker, which WorkManager runs only while a network
 * connection is present.
 */
package com.amazon.ftv.screensaver.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.RecordingType;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.workers.OOBEExperienceRecordingWorker;

public final class OOBEExperienceRecordingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppComponent component = ScreensaverApplication.getComponent();
        Logger2 logger = component.getLogger();
        // A null context, a null intent or any other action is logged and ignored, with no metric
        // recorded.
        if (context != null && intent != null && OOBE_EXPERIENCE_RECORDING_BROADCAST.equals(intent.getAction())) {
            logger.d(LOGGER_TAG, "Enqueuing work for OOBE experience recording worker");
            enqueueRecordingWork(context);
        } else {
            logger.d(LOGGER_TAG, "Received invalid intent action");
        }
    }

    /**
     * Each call enqueues a new, separate request, because enqueue is used without a unique work
     * name.
     */
    public final void enqueueRecordingWork(Context context) {
        AppComponent component = ScreensaverApplication.getComponent();
        MetricRecorder metrics = component.getMetricRecorder();
        // The metric counts the enqueue, before the worker has run, using the CUSTOMER recording
        // type.
        new ComponentMetrics("OOBEExpRecBroadcastReceiver", metrics).record(
                ScreensaverMetric.ScreensaverOOBEBREnqueue, RecordingType.CUSTOMER
        );
        // The network constraint defers the worker until the device is connected instead of
        // letting it fail offline.
        Constraints constraints = new Constraints.Builder()
                                          .setRequiredNetworkType(NetworkType.CONNECTED)
                                          .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest
                .Builder(OOBEExperienceRecordingWorker.class)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    public static final Companion Companion = new Companion();
    private static final String OOBE_EXPERIENCE_RECORDING_BROADCAST = "com.amazon.ftv.screensaver.OOBEExperienceRecordingBroadcast";
    private static final String LOGGER_TAG = "OOBEExpRecBroadcastReceiver";
    public static final class Companion {
        private Companion()
        {
        }
    }
}
