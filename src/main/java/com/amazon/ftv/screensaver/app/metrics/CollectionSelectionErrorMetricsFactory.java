/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * MinervaMetricsModule.buildCollectionSelectionErrorMetrics. The constructor or create stores the
 * module and two providers. get() hands them to provideFromProviders, which resolves each provider
 * once and passes the values to provide, which calls the module. Nothing is cached, so each get()
 * resolves both providers again and builds anew.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies the MinervaMetric from MinervaMetricsModule.buildCollectionSelectionErrorMetrics. It takes
 * only a logger and a writer, with no sampling rate controller provider.
 */
public final class CollectionSelectionErrorMetricsFactory implements Factory<MinervaMetric> {
    private final MinervaMetricsModule module;

    private final Provider<Logger2> eventsProvider;

    private final Provider<MinervaMetricsWriter> rendererProvider;

    /**
     * The providers are stored unresolved and unchecked, so a null provider fails only when get()
     * first runs.
     */
    public CollectionSelectionErrorMetricsFactory(MinervaMetricsModule module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        this.module = module;
        this.eventsProvider = eventsProvider;
        this.rendererProvider = rendererProvider;
    }

    public static CollectionSelectionErrorMetricsFactory create(MinervaMetricsModule module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        return new CollectionSelectionErrorMetricsFactory(module, eventsProvider, rendererProvider);
    }

    /**
     * Arguments are evaluated left to right, so eventsProvider is asked before rendererProvider.
     * If the first throws, the second is never called.
     */
    public static MinervaMetric provideFromProviders(MinervaMetricsModule module, Provider<Logger2> eventsProvider, Provider<MinervaMetricsWriter> rendererProvider) {
        return provide(module, eventsProvider.get(), rendererProvider.get());
    }

    public static MinervaMetric provide(MinervaMetricsModule moduleInstance, Logger2 eventsInstance, MinervaMetricsWriter rendererInstance) {
        // The result is not null-checked, so a null metric from the module reaches the caller
        // unchanged.
        return moduleInstance.buildCollectionSelectionErrorMetrics(eventsInstance, rendererInstance);
    }

    @Override
    public MinervaMetric get() {
        return provideFromProviders(module, eventsProvider, rendererProvider);
    }
}
