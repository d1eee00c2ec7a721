/*
 * Per-service error count name, the service name plus "Error", e.g. "CDSError". CloudDriveMetrics
 * adds it for every failure before sorting the exception, and the other methods delegate to
 * MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Per-service error event name.
 */
public final class ServiceErrorDimension implements MetricName {
    private final String serviceName;

    public ServiceErrorDimension(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public final String getEventName() {
        // A null service name appears as "nullError" through string concatenation.
        return serviceName + "Error";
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
