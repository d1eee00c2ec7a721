/*
 * Has only a static provide step. It asks ApplicationModule for TakeoverChooserMetrics built on
 * the given MetricRecorder, and throws a NullPointerException instead of returning null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics2.MetricRecorder;
import com.amazon.ftv.screensaver.app.metrics2.TakeoverChooserMetrics;

import dagger.internal.Preconditions;

public final class ScreenStateFactory {
    public static TakeoverChooserMetrics provide(ApplicationModule instance, MetricRecorder logger) {
        TakeoverChooserMetrics metrics = instance.provideTakeoverChooserMetrics(logger);
        Preconditions.checkNotNull(metrics, "Cannot return null from a non-@Nullable @Provides method");
        return metrics;
    }
}
