package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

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
        // Example: service name CDS gives CDSTime, which carries the call duration in
        // milliseconds.
        return serviceName + "Time";
    }
}
