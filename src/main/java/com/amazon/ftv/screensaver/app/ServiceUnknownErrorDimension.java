/*
 * Per-service name for failures outside the coded, I/O and runtime cases, joining the service
 * name, "ErrorUnknown" and the exception's simple class name, e.g.
 * "CDSErrorUnknownTimeoutException". The other methods delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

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
        // The exception is read only here, so a null one fails when the name is requested rather
        // than at construction.
        return serviceName + "ErrorUnknown" + exception.getClass().getSimpleName();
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
