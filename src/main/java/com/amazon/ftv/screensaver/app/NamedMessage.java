/*
 * Metric name whose event name is derived from a string label through
 * CloudDriveMetrics.labeledEventName. Its index and error variants delegate to MetricNames with
 * this object.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class NamedMessage implements MetricName {

    /**
     * Fixed at construction, and it is passed unchanged on each getEventName call.
     */
    private final String label;

    public NamedMessage(final String label) {
        this.label = label;
    }

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public final String getEventName() {
        return CloudDriveMetrics.labeledEventName(label);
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
