/*
 * Metric name whose event name is derived from an int key through
 * CloudDriveMetrics.indexedEventName. Its index and error variants delegate to MetricNames with
 * this object.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class IntKeyedMessage implements MetricName {

    /**
     * Set once at construction, and getEventName recomputes the name from it on every call.
     */
    private final int key;

    public IntKeyedMessage(final int key) {
        this.key = key;
    }

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public final String getEventName() {
        return CloudDriveMetrics.indexedEventName(key);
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
