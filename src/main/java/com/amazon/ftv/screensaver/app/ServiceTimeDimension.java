/*
 * Per-service timing metric name, the service name plus "Time", e.g. "CDSTime". CloudDriveMetrics
 * records the call duration in milliseconds under it rather than a count.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Contains the time for the service request.
 */
public final class ServiceTimeDimension  implements MetricName {
    private final String serviceName;

    public ServiceTimeDimension(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public final String getEventName() {
        return serviceName + "Time";
    }

    @Override
    public MetricName withIndex(int i) {
        // The index and error variants are built by MetricNames from this instance.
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
