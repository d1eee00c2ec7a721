package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Per-service event name for I/O errors.
 */
public final class ServiceIoErrorDimension implements MetricName {
    private final String serviceName;
    private final Exception exception;

    public ServiceIoErrorDimension(String serviceName, Exception exception) {
        this.serviceName = serviceName;
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        // Example: CDS with a SocketTimeoutException gives CDSErrorIoSocketTimeoutException, a
        // separate name per exception class.
        return serviceName + "ErrorIo" + exception.getClass().getSimpleName();
    }
}
