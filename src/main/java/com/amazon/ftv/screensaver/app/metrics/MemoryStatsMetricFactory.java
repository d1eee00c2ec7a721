/*
 * Turns a SaverComponent and three providers into a MinervaMetric. get() passes the four stored
 * fields to resolve, which reads each provider and hands the values to provideFeatureA, which
 * calls createMemoryStatsMetric. The static methods let callers use the factory without an
 * instance, passing either providers or values they have already resolved. The fields are set once
 * in the constructor and never change.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric from SaverComponent.createMemoryStatsMetric, built from a logger, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider.
 */
public final class MemoryStatsMetricFactory
implements Factory<MinervaMetric> {
    /**
     * Holds the sampling-rate provider, the third provider argument. Fields are declared in a
     * different order from the constructor parameters.
     */
    private final Provider<ArcusSamplingRateControllerProvider> listenerProvider;
    private final SaverComponent module;
    private final Provider<Logger2> inputProvider;
    private final Provider<MinervaMetricsWriter> featureProvider;

    /**
     * Maps provider to inputProvider (logger), provider2 to featureProvider (writer) and provider3
     * to listenerProvider. Arguments are stored without null checks, so a null provider fails only
     * when get() reaches it.
     */
    public MemoryStatsMetricFactory(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = saverComponent;
        this.inputProvider = provider;
        this.featureProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static MemoryStatsMetricFactory create(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new MemoryStatsMetricFactory(saverComponent, provider, provider2, provider3);
    }

    public static MinervaMetric resolve(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        // Each get() calls every provider once, so each new metric receives whatever writer the
        // injected MinervaMetricsWriter provider yields at that moment.
        return MemoryStatsMetricFactory.provideFeatureA(saverComponent, provider.get(), provider2.get(), provider3.get());
    }

    /**
     * Takes values that are already resolved, so a caller holding them can build the metric
     * without any provider.
     */
    public static MinervaMetric provideFeatureA(SaverComponent saverComponent, Logger2 logger2, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // The metric is returned without a null check.
        return saverComponent.createMemoryStatsMetric(logger2, minervaMetricsWriter, arcusSamplingRateControllerProvider);
    }

    @Override
    public MinervaMetric get() {
        // The three provider types differ, so passing them in the wrong order does not compile.
        return MemoryStatsMetricFactory.resolve(this.module, this.inputProvider, this.featureProvider, this.listenerProvider);
    }
}
