/*
 * Forwards every record call to the wrapped metrics object unless the current profile type equals
 * PUT. The type is checked afresh on each call, so a profile change takes effect at once, while
 * getMetricIds is passed through without the check.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Set;

/**
 * Decorator of {@link MinervaMetric} that drops metrics while the current profile type is
 * the gated one.
 */
public final class ProfileGatedMetrics implements MinervaMetric {

    @NotNull
    private final MinervaMetric metrics;
    @NotNull
    private final ProfileTypeSource profileHelper;

    @Override
    public Set<MetricId> getMetricIds() {
        return metrics.getMetricIds();
    }

    @Override
    public void record(@NotNull String componentName, @NotNull MetricsEvent clientMetric, @NotNull RecordingType... metricRecordingTypes) {
        if (isProfileAllowed()) {
            // The varargs array is copied before it is passed on, so the wrapped recorder gets its
            // own array.
            metrics.record(componentName, clientMetric, Arrays.copyOf(metricRecordingTypes, metricRecordingTypes.length));
        }
    }

    @Override
    public void record(@NotNull String componentName, @NotNull MetricName metricName, @NotNull RecordingType... metricRecordingTypes) {
        if (isProfileAllowed()) {
            metrics.record(componentName, metricName, Arrays.copyOf(metricRecordingTypes, metricRecordingTypes.length));
        }
    }

    @Override
    public void record(@NotNull String componentName, @NotNull MetricName metricName, double value) {
        if (isProfileAllowed()) {
            metrics.record(componentName, metricName, value);
        }
    }

    public ProfileGatedMetrics(@NotNull MinervaMetric metrics, @NotNull ProfileTypeSource profileHelper) {
        super();
        this.metrics = metrics;
        this.profileHelper = profileHelper;
    }

    private static final int PUT = 7091;

    /**
     * Any profile type other than PUT lets the metric through.
     */
    private final boolean isProfileAllowed() {
        return profileHelper.getProfileType() != PUT;
    }
}
