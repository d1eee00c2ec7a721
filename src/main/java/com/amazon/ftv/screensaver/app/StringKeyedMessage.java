/*
 * Metric name whose event name is derived from a string through CloudDriveMetrics.keyedEventName.
 * Its indexed and error variants are produced by the MetricNames helpers, passing this object.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class StringKeyedMessage implements MetricName {

    /**
     * Fixed at construction, and it is passed unchanged on each getEventName call.
     */
    private final String message;

    public StringKeyedMessage(final String message) {
        this.message = message;
    }

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public final String getEventName() {
        return CloudDriveMetrics.keyedEventName(message);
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
