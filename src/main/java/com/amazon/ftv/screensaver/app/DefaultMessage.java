/*
 * Singleton metric name whose event name always comes from CloudDriveMetrics.defaultEventName().
 * Its indexed and error variants are built by the MetricNames helpers from this same instance.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class DefaultMessage implements MetricName {

    /**
     * This is the only instance, because the constructor below is private.
     */
    public static final DefaultMessage INSTANCE = new DefaultMessage();

    private DefaultMessage() {}

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public final String getEventName() {
        return CloudDriveMetrics.defaultEventName();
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
