/*
 * Singleton metric name "OverallError", which CloudDriveMetrics adds once per failed call next to
 * the per-service error name; the helper methods delegate to MetricNames with this instance.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Overall error event name across all services.
 */
public final class OverallErrorDimension implements MetricName {
    public static final OverallErrorDimension INSTANCE = new OverallErrorDimension();

    /**
     * The private constructor keeps INSTANCE the only value.
     */
    private OverallErrorDimension() {}

    @Override
    public final String getEventName() {
        return "OverallError";
    }

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public String getErrorName(Throwable t) {
        return MetricNames.errorNameOf(this, t);
    }

    @Override
    public MetricName withError(Throwable t) {
        return MetricNames.withError(this, t);
    }
}
