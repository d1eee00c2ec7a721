/*
 * Names a metric by two strings and takes its event name from SettingsPreferences. Indexed and
 * error variants are built through MetricNames.
 */
package com.amazon.ftv.screensaver.app.settings;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public final class SelectionKey implements MetricName {
    private final String primary;
    private final String secondary;

    public SelectionKey(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public MetricName withIndex(int index) {
        return MetricNames.withIndex(this, index);
    }

    @Override
    public final String getEventName() {
        // Built fresh on every call from the two parts, and neither part is checked for null here.
        return SettingsPreferences.getOverlayClearedMetricName(primary, secondary);
    }

    @Override
    public String getErrorName(Throwable throwable) {
        return MetricNames.errorNameOf(this, throwable);
    }

    @Override
    public MetricName withError(Throwable error) {
        return MetricNames.withError(this, error);
    }
}
