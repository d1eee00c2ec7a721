/*
 * Singleton metric name "OverallSuccess", counted once for each successful call in
 * CloudDriveMetrics.recordCallSuccess; its other methods delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class OverallSuccessDimension implements MetricName {
    /**
     * Shared by every success event; the private constructor prevents further instances.
     */
    public static final OverallSuccessDimension INSTANCE = new OverallSuccessDimension();

    private OverallSuccessDimension() {}

    @Override
    public final String getEventName() {
        return "OverallSuccess";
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
