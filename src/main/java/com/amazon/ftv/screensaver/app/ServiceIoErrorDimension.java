/*
 * Per-service I/O error name joining the service name, "ErrorIo" and the exception's simple class
 * name, e.g. "CDSErrorIoUnknownHostException"; the other methods delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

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
        // Only the simple name is used, so exceptions with the same simple name in different
        // packages share one metric name.
        return serviceName + "ErrorIo" + exception.getClass().getSimpleName();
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
