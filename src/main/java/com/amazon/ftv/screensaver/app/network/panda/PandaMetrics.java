/*
 * Turns each user-profile call outcome into a metrics event sent through a ComponentMetrics named
 * PandaMetrics. Every event carries the requested attribute as the UserProfileAttribute dimension.
 * Failures all add userProfileError with count 1 and differ only in the UserProfileFailureReason
 * dimension: a fixed text for an empty body, the status code, or the exception's class name.
 * Successes and latencies go to their own metrics.
 */
package com.amazon.ftv.screensaver.app.network.panda;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;

import java.util.concurrent.TimeUnit;

public final class PandaMetrics {
    private final ComponentMetrics metricsRecorder;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public PandaMetrics(MetricRecorder metrics) {
        // Every event recorded by this instance goes through this one wrapper under the component
        // name PandaMetrics.
        this.metricsRecorder = new ComponentMetrics("PandaMetrics", metrics);
    }

    public final void recordEmptyResponse(String userProfileAttribute) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.userProfileError, 1);
        event.addDimension("UserProfileAttribute", userProfileAttribute);
        event.addDimension("UserProfileFailureReason", "NullOrEmptyResponseBody");
        this.metricsRecorder.record(event);
    }

    public final void recordSuccess(String userProfileAttribute) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.userProfileSuccess, 1);
        event.addDimension("UserProfileAttribute", userProfileAttribute);
        this.metricsRecorder.record(event);
    }

    public final void recordErrorCode(String userProfileAttribute, int errorCode) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.userProfileError, 1);
        event.addDimension("UserProfileAttribute", userProfileAttribute);
        // The reason joins the prefix and the code, so status 500 gives ErrorCode500.
        event.addDimension("UserProfileFailureReason", "ErrorCode" + errorCode);
        this.metricsRecorder.record(event);
    }

    public final void recordException(String userProfileAttribute, Exception exception) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.userProfileError, 1);
        event.addDimension("UserProfileAttribute", userProfileAttribute);
        // Uses the runtime class's simple name, so a SocketTimeoutException is recorded under that
        // name rather than IOException.
        event.addDimension("UserProfileFailureReason", exception.getClass().getSimpleName());
        this.metricsRecorder.record(event);
    }

    public final void recordLatency(String userProfileAttribute, long startTimeInMillis, long endTimeInMillis) {
        // For example, a start of 1,000 and an end of 1,450 give 450 ms. The check below has no
        // lower bound, so a negative difference is recorded as it is.
        long latency = endTimeInMillis - startTimeInMillis;
        // Latencies of a minute or more are not recorded.
        if (latency < TimeUnit.MINUTES.toMillis(1)) {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.userProfileTime, latency);
            event.addDimension("UserProfileAttribute", userProfileAttribute);
            this.metricsRecorder.record(event);
        }
    }
}
