/*
 * Produces a MinervaMetric through SaverComponent.createSettingsMetrics. get() passes the stored
 * fields to provideFromProviders, which resolves the Logger2 and the writer and hands them to
 * provide for the module call. Each call resolves both providers and calls the module again, so
 * any reuse of instances has to come from the providers or the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Supplies the MinervaMetric from SaverComponent.createSettingsMetrics. It takes only a logger and
 * a writer, with no sampling rate controller provider.
 */
public final class SettingsMetricsFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> eventsProvider;

    private final Provider<MinervaMetricsWriter> rendererProvider;

    /**
     * Fields are assigned without checks, so a null provider throws NullPointerException only when
     * get() calls it.
     */
    public SettingsMetricsFactory(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        this.module = module;
        this.eventsProvider = eventsProvider;
        this.rendererProvider = rendererProvider;
    }

    public static SettingsMetricsFactory create(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        return new SettingsMetricsFactory(module, eventsProvider, rendererProvider);
    }

    public static MinervaMetric provideFromProviders(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        // The Logger2 is resolved before the writer, and a throwing provider keeps the module from
        // running.
        return provide(module, eventsProvider.get(), rendererProvider.get());
    }

    public static MinervaMetric provide(SaverComponent moduleInstance, Logger2 eventsInstance, MinervaMetricsWriter rendererInstance) {
        // The result is not null-checked, so a null metric from the module reaches the caller
        // unchanged.
        return moduleInstance.createSettingsMetrics(eventsInstance, rendererInstance);
    }

    @Override
    public MinervaMetric get() {
        return provideFromProviders(module, eventsProvider, rendererProvider);
    }
}
