package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import app.metrics2.MetricRecorder;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import dagger.internal.Preconditions;

/**
 * Abstract, with no get() of its own. Only the static proxyProvide is usable, and callers must
 * supply resolved values.
 */
public abstract class SettingsFactory2 {
    public static MemoryStatsHelper proxyProvide(ApplicationModule module, Context context,
            SettingsPreferences settingsPreferences, MetricRecorder metrics) {
        MemoryStatsHelper saverRepository = module.provideSettingsMonitor(context, settingsPreferences, metrics);
        // The result passes through Preconditions.checkNotNull with the null-result message before being returned, as
        // in the other ApplicationModule factories.
        Preconditions.checkNotNull(saverRepository, "Cannot return null from a non-@Nullable @Provides method");
        return saverRepository;
    }
}
