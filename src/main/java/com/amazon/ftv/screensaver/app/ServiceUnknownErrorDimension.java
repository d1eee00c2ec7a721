package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Per-service event name for errors of an unexpected exception type.
 */
public final class ServiceUnknownErrorDimension implements MetricName {
    private final String serviceName;
    private final Exception exception;

    public ServiceUnknownErrorDimension(String serviceName, Exception exception) {
        this.serviceName = serviceName;
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        // Example: CDS with an InterruptedException gives CDSErrorUnknownInterruptedException. An
        // anonymous exception class has an empty simple name, leaving just CDSErrorUnknown.
        return serviceName + "ErrorUnknown" + exception.getClass().getSimpleName();
    }
}
