/*
 * Produces an InvalidSelectionMetrics by passing the MetricRecorder and Logger2 to
 * ApplicationModule.provideUploadScheduler, then checks the result for null before returning it.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.collections.InvalidSelectionMetrics;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Preconditions;

public final class NavigatorFactory2 {
    public static InvalidSelectionMetrics provideNavigator(ApplicationModule appModule, MetricRecorder metricRecorder, Logger2 Logger2) {
        InvalidSelectionMetrics provideUploadScheduler = appModule.provideUploadScheduler(metricRecorder, Logger2);
        // A null result throws a NullPointerException here, so the cast only ever applies to a
        // real instance.
        return (InvalidSelectionMetrics) Preconditions.checkNotNull(provideUploadScheduler, "Cannot return null from a non-@Nullable @Provides method");
    }
}
