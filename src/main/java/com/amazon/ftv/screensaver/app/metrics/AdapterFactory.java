/*
 * Builds an AlexaSettingsUtil by handing the MetricRecorder and Logger2 to
 * ApplicationModule.provideAppStateStore, then rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;

import dagger.internal.Preconditions;

public final class AdapterFactory {
    public static AlexaSettingsUtil provideAdapter(ApplicationModule appModule, MetricRecorder metricRecorder, Logger2 Logger2) {
        AlexaSettingsUtil provideAppStateStore = appModule.provideAppStateStore(metricRecorder, Logger2);
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so callers never get null.
        return (AlexaSettingsUtil) Preconditions.checkNotNull(provideAppStateStore, "Cannot return null from a non-@Nullable @Provides method");
    }
}
