/*
 * Metric name for failures that match none of the coded, I/O or runtime cases:
 * "OverallErrorUnknown" plus the exception's simple class name, e.g.
 * "OverallErrorUnknownTimeoutException". The other methods delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class OverallUnknownErrorDimension implements MetricName {
    private final Exception exception;

    public OverallUnknownErrorDimension(Exception exception) {
        // Stored as given; getEventName dereferences it, so a null argument fails there.
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        return "OverallErrorUnknown" + exception.getClass().getSimpleName();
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
