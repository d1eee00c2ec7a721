/*
 * Metric name built from a parent name plus up to two optional suffixes; the other MetricName
 * operations are delegated to MetricNames helpers with this instance.
 */
package com.amazon.ftv.screensaver.app.events;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class SuffixedEventName implements MetricName {

    private final MetricName parent;
    private final String firstSuffix;
    private final String secondSuffix;

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    /**
     * Each non-null suffix is appended after an underscore. For example, parent Sent with suffixes
     * Report and null gives Sent_Report, and both suffixes null return the parent name.
     */
    @Override
    public final String getEventName() {
        String rtn = parent.getEventName();

        if (firstSuffix != null) {
            rtn = String.format("%s_%s", rtn, firstSuffix);
        }
        if (secondSuffix != null) {
            rtn = String.format("%s_%s", rtn, secondSuffix);
        }
        return rtn;
    }

    @Override
    public String getErrorName(Throwable throwable) {
        return MetricNames.errorNameOf(this, throwable);
    }

    @Override
    public MetricName withError(Throwable e) {
        return MetricNames.withError(this, e);
    }
}
