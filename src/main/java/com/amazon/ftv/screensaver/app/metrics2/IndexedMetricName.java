/*
 * Metric name that pairs another metric name with an integer index and produces its event name
 * from both.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class IndexedMetricName implements MetricName {
    private final MetricName delegate;
    private final int index;

    public IndexedMetricName(final MetricName delegate, final int index) {
        this.delegate = delegate;
        this.index = index;
    }

    @Override
    public final String getEventName() {
        // Formatting is left to TakeoverChooserMetrics.formatIndexedName.
        return TakeoverChooserMetrics.formatIndexedName(delegate, index);
    }

    /**
     * Further index, error-name and error variants are built from this indexed name rather than
     * from the delegate, so the index is kept in them.
     */
    @Override
    public MetricName withIndex(final int index) {
        return MetricNames.withIndex(this, index);
    }

    @Override
    public String getErrorName(final Throwable error) {
        return MetricNames.errorNameOf(this, error);
    }

    @Override
    public MetricName withError(final Throwable error) {
        return MetricNames.withError(this, error);
    }
}
