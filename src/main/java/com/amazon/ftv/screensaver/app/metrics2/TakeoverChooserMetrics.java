/*
 * Records counters for a "TakeoverChooserService" component, one method per event. Plain events
 * pass the ScreensaverMetric straight to ComponentMetrics.record. Methods that take an int wrap
 * the metric in an IndexedMetricName so that the message, exception or request type is recorded
 * with it.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;

import java.util.Locale;

public class TakeoverChooserMetrics {
    private final ComponentMetrics service;

    public TakeoverChooserMetrics(MetricRecorder metricRecorder) {
        service = new ComponentMetrics("TakeoverChooserService", metricRecorder);
    }

    /**
     * messageType becomes the index of the wrapped TCSMessageReceived metric.
     */
    public void onMessageReceived(int messageType) {
        service.record(withIndex(ScreensaverMetric.TCSMessageReceived, messageType));
    }

    public void recordRegisterClientSuccess() {
        service.record(ScreensaverMetric.TCSRegisterClientSuccess);
    }

    public void recordRemoteTakeoverTypeAttempt() {
        service.record(ScreensaverMetric.TCSRemoteTakeoverTypeAttempt);
    }

    public void recordRemoteTakeoverTypeSuccess() {
        service.record(ScreensaverMetric.TCSRemoteTakeoverTypeSuccess);
    }

    public void recordSetToDailyMemoriesAttempt() {
        service.record(ScreensaverMetric.TCSSetToDailyMemoriesAttempt);
    }

    public void recordSetToDailyMemoriesFail() {
        service.record(ScreensaverMetric.TCSSetToDailyMemoriesFail);
    }

    public void recordSetToDailyMemoriesSuccess() {
        service.record(ScreensaverMetric.TCSSetToDailyMemoriesSuccess);
    }

    public void recordUnregisterClient() {
        service.record(ScreensaverMetric.TCSUnregisterClient);
    }

    public void recordRegisterClientAttempt() {
        service.record(ScreensaverMetric.TCSRegisterClientAttempt);
    }

    public void recordRemoteException(int exceptionType) {
        service.record(withIndex(ScreensaverMetric.TCSRemoteException, exceptionType));
    }

    public void recordUnrecognizedRequest(int invalidRequestType) {
        service.record(withIndex(ScreensaverMetric.TCSUnrecognizedRequest, invalidRequestType));
    }

    /**
     * Returns a new wrapper on each call and does not check the int, so negative or unknown values
     * pass through as they are.
     */
    private MetricName withIndex(MetricName metric, int idx) {
        return new IndexedMetricName(metric, idx);
    }

    // Builds the "<name>_<index>" metric name used by indexed metrics.
    static String formatIndexedName(MetricName metric, int idx) {
        String name = metric.getEventName();
        // Locale.US keeps the digits ASCII whatever the device locale; event name "X" with index 3
        // gives "X_3", and index -1 gives "X_-1".
        return String.format(Locale.US, "%s_%d", name, Integer.valueOf(idx));
    }
}
