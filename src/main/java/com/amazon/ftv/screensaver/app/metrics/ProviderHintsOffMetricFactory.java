/*
 * Gives Dagger a MinervaMetric built by the component from a Logger2, a MinervaMetricsWriter and
 * an ArcusSamplingRateControllerProvider. Control flows from get() to provideFromProviders, which
 * unwraps the providers, then to provide, which makes the module call; provide is the one member
 * that depends on which module method is used. The fields are only read after construction, so one
 * instance can serve any number of get() calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the MinervaMetric made by SaverComponent.createProviderHintsOffMetric from a logger, a
 * metrics writer and a sampling rate controller provider. HintsFetchSuccessMetricFactory has the same
 * shape, and only the module method differs.
 */
public final class ProviderHintsOffMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    /**
     * Supplies the Logger2 that becomes the module's first argument.
     */
    private final Provider<Logger2> eventsProvider;

    /**
     * Supplies the MinervaMetricsWriter, passed second.
     */
    private final Provider<MinervaMetricsWriter> rendererProvider;

    /**
     * Supplies the ArcusSamplingRateControllerProvider, passed third.
     */
    private final Provider<ArcusSamplingRateControllerProvider> listenerProvider;

    public ProviderHintsOffMetricFactory(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider, Provider<ArcusSamplingRateControllerProvider> listenerProvider) {
        this.module = module;
        this.eventsProvider = eventsProvider;
        this.rendererProvider = rendererProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ProviderHintsOffMetricFactory create(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider, Provider<ArcusSamplingRateControllerProvider> listenerProvider) {
        return new ProviderHintsOffMetricFactory(module, eventsProvider, rendererProvider, listenerProvider);
    }

    public static MinervaMetric provideFromProviders(SaverComponent module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider, Provider<ArcusSamplingRateControllerProvider> listenerProvider) {
        // Providers are resolved in argument order, logger first; if one throws, the remaining
        // providers and the module are skipped.
        return provide(module, eventsProvider.get(), rendererProvider.get(), listenerProvider.get());
    }

    public static MinervaMetric provide(SaverComponent moduleInstance, Logger2 eventsInstance, MinervaMetricsWriter rendererInstance, ArcusSamplingRateControllerProvider listenerInstance) {
        // Whatever the module returns, null included, goes straight back to the caller.
        return moduleInstance.createProviderHintsOffMetric(eventsInstance, rendererInstance, listenerInstance);
    }

    @Override
    public MinervaMetric get() {
        return provideFromProviders(module, eventsProvider, rendererProvider, listenerProvider);
    }
}
