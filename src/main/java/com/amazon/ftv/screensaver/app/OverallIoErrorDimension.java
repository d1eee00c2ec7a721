/*
 * Metric name for an I/O failure across all services, built when getEventName runs from the
 * exception's simple class name, e.g. "OverallErrorIoSocketTimeoutException"; the other methods
 * delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Overall event name for I/O errors across all services.
 */
public final class OverallIoErrorDimension implements MetricName {

    private final Exception exception;

    public OverallIoErrorDimension(Exception exception) {
        // The exception is kept rather than its name, so a null argument fails only when
        // getEventName runs.
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        return "OverallErrorIo" + exception.getClass().getSimpleName();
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
