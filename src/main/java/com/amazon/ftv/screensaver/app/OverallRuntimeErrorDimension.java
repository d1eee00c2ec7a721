/*
 * Singleton metric name "OverallErrorRuntime", which CloudDriveMetrics adds for runtime exceptions
 * that carry no code; the other methods delegate to MetricNames with this instance.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Overall event name for runtime errors across all services.
 */
public final class OverallRuntimeErrorDimension implements MetricName {
    public static final OverallRuntimeErrorDimension INSTANCE = new OverallRuntimeErrorDimension();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private OverallRuntimeErrorDimension() { }

    @Override
    public final String getEventName() {
        return "OverallErrorRuntime";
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
