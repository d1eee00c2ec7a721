package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Overall event name for runtime errors across all services.
 */
public final class OverallRuntimeErrorDimension implements MetricName {
    /**
     * Shared stateless instance; the name carries no service or exception class.
     */
    public static final OverallRuntimeErrorDimension INSTANCE = new OverallRuntimeErrorDimension();

    private OverallRuntimeErrorDimension() { }

    @Override
    public final String getEventName() {
        return "OverallErrorRuntime";
    }
}
