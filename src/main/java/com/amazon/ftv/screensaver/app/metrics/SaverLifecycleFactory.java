/*
 * Supplies a StorageStatsHelper built by ApplicationModule.provideSaverLifecycle from a Context, a
 * Logger2, a SettingsPreferences and a MetricRecorder. get() reads the four providers itself and
 * passes the values to provideChecked, which calls the module and throws if the result is null. No
 * static create method or provider-taking static method is defined here, so the constructor is the
 * only way to build this factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.collections.StorageStatsHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import javax.inject.Provider;

public final class SaverLifecycleFactory implements Factory<StorageStatsHelper> {
    private final ApplicationModule module;

    /**
     * Supplies the Context passed first.
     */
    private final Provider<Context> contextProvider;

    private final Provider<Logger2> loggerProvider;

    private final Provider<SettingsPreferences> settingsProvider;

    /**
     * Supplies the MetricRecorder passed last.
     */
    private final Provider<MetricRecorder> metricRecorderProvider;

    public SaverLifecycleFactory(ApplicationModule module, Provider<Context> contextProvider,
                                     Provider<Logger2> loggerProvider, Provider<SettingsPreferences> settingsProvider,
                                     Provider<MetricRecorder> metricRecorderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
        this.metricRecorderProvider = metricRecorderProvider;
    }

    @Override
    public StorageStatsHelper get() {
        // Providers are read in argument order on every call, and nothing is cached.
        return provideChecked(module, contextProvider.get(), loggerProvider.get(), settingsProvider.get(),
                metricRecorderProvider.get());
    }

    public static StorageStatsHelper provideChecked(ApplicationModule module, Context context,
                                          Logger2 logger, SettingsPreferences settings, MetricRecorder metricRecorder) {

        // A null from provideSaverLifecycle throws NullPointerException with this message, so
        // get() never returns null.
        return Preconditions.checkNotNull(module.provideSaverLifecycle(context, logger, settings, metricRecorder),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
