/*
 * Metric name built from another metric name plus a text suffix, as used for per-provider
 * counters.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class SuffixedMetricName implements MetricName {
    private final MetricName delegate;
    private final String suffix;

    public SuffixedMetricName(final MetricName delegate,
                              final String suffix) {
        this.delegate = delegate;
        this.suffix = suffix;
    }

    @Override
    public final String getEventName() {
        // The delegate is inserted through its toString, so the result depends on how that name
        // renders; for example, a delegate rendering as "X" with suffix "p1" gives "X_p1".
        return String.format("%s_%s", delegate, suffix);
    }

    /**
     * Derived names are built from this suffixed name, so they keep the suffix.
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
