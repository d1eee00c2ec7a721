package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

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
        // Example: service name CDS gives the event name CDSError.
        return serviceName + "Error";
    }
}
