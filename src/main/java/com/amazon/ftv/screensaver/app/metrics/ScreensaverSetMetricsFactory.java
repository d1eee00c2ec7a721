/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * MinervaMetricsModule.buildScreensaverSetMetrics. The instance holds the module and two
 * providers. get() goes through provideInstance, which resolves both providers, and provide makes
 * the one module call. No result is cached, so every get() resolves the providers again and calls
 * buildScreensaverSetMetrics again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

public final class ScreensaverSetMetricsFactory implements Factory<MinervaMetric> {
    private final MinervaMetricsModule module;
    private final Provider<Logger2> clientProvider;
    private final Provider<MinervaMetricsWriter> stateProvider;

    public ScreensaverSetMetricsFactory(MinervaMetricsModule module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        this.module = module2;
        this.clientProvider = provider;
        this.stateProvider = provider2;
    }

    public static ScreensaverSetMetricsFactory create(MinervaMetricsModule module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return new ScreensaverSetMetricsFactory(module2, provider, provider2);
    }

    public static MinervaMetric provideInstance(MinervaMetricsModule module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        // The logger provider is called before the writer provider, because Java evaluates
        // arguments left to right.
        return provide(module2, provider.get(), provider2.get());
    }

    public static MinervaMetric provide(MinervaMetricsModule instance, Logger2 logger, MinervaMetricsWriter state) {
        return instance.buildScreensaverSetMetrics(logger, state);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(this.module, this.clientProvider, this.stateProvider);
    }
}
