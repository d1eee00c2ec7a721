package com.amazon.ftv.screensaver.app.network.panda;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import platform.shared.core.common.lib.metrics.MetricEvent;
import platform.shared.core.common.lib.metrics.Metrics;
import platform.shared.core.common.lib.metrics.MetricsRecorder;

import java.util.concurrent.TimeUnit;

/**
 * Each record call builds a fresh event with one count or time plus the attribute property, so
 * events are never shared between calls.
 */
public final class PandaMetrics {
    private final MetricsRecorder metricsRecorder;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public PandaMetrics(Metrics metrics) {
        this.metricsRecorder = new MetricsRecorder("PandaMetrics", metrics);
    }

    public final void recordEmptyResponse(String userProfileAttribute) {
        // Mask 63 leaves all six constructor arguments at their defaults.
        MetricEvent event = new MetricEvent(null, null, null, null, null, null, 63, null);
        event.addCount(ScreensaverMetric.userProfileError, 1);
        event.addProperty("UserProfileAttribute", userProfileAttribute);
        event.addProperty("UserProfileFailureReason", "NullOrEmptyResponseBody");
        this.metricsRecorder.record(event);
    }

    public final void recordSuccess(String userProfileAttribute) {
        MetricEvent event = new MetricEvent(null, null, null, null, null, null, 63, null);
        event.addCount(ScreensaverMetric.userProfileSuccess, 1);
        event.addProperty("UserProfileAttribute", userProfileAttribute);
        this.metricsRecorder.record(event);
    }

    public final void recordErrorCode(String userProfileAttribute, int errorCode) {
        MetricEvent event = new MetricEvent(null, null, null, null, null, null, 63, null);
        event.addCount(ScreensaverMetric.userProfileError, 1);
        event.addProperty("UserProfileAttribute", userProfileAttribute);
        // For example, HTTP 404 is reported as "ErrorCode404".
        event.addProperty("UserProfileFailureReason", "ErrorCode" + errorCode);
        this.metricsRecorder.record(event);
    }

    public final void recordException(String userProfileAttribute, Exception exception) {
        MetricEvent event = new MetricEvent(null, null, null, null, null, null, 63, null);
        event.addCount(ScreensaverMetric.userProfileError, 1);
        event.addProperty("UserProfileAttribute", userProfileAttribute);
        // The runtime class is used, so a subclass such as a Jackson parse error is reported under
        // its own name rather than "IOException".
        event.addProperty("UserProfileFailureReason", exception.getClass().getSimpleName());
        this.metricsRecorder.record(event);
    }

    public final void recordLatency(String userProfileAttribute, long startTimeInMillis, long endTimeInMillis) {
        // A negative value, which happens if the clock moves backwards, passes the one-minute
        // check (60000 ms) below and is recorded.
        long latency = endTimeInMillis - startTimeInMillis;
        // Latencies of a minute or more are not recorded.
        if (latency < TimeUnit.MINUTES.toMillis(1)) {
            MetricEvent event = new MetricEvent(null, null, null, null, null, null, 63, null);
            event.addTime(ScreensaverMetric.userProfileTime, latency);
            event.addProperty("UserProfileAttribute", userProfileAttribute);
            this.metricsRecorder.record(event);
        }
    }
}
