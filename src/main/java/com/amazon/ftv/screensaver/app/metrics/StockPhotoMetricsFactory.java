/*
 * Produces a MinervaMetric for dependency injection. It reads a logger and a metrics writer from
 * their providers and hands both to the module's buildStockPhotoMetrics. The path is get(), then
 * resolve(), then provideFeatureE(), then the module.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetric from MinervaMetricsModule.buildStockPhotoMetrics. It takes no sampling
 * controller, only a logger and a writer.
 */
public final class StockPhotoMetricsFactory
implements Factory<MinervaMetric> {
    private final MinervaMetricsModule module;
    private final Provider<Logger2> inputProvider;
    private final Provider<MinervaMetricsWriter> featureProvider;

    public StockPhotoMetricsFactory(MinervaMetricsModule saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        this.module = saverComponent;
        this.inputProvider = provider;
        this.featureProvider = provider2;
    }

    public static StockPhotoMetricsFactory create(MinervaMetricsModule saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return new StockPhotoMetricsFactory(saverComponent, provider, provider2);
    }

    /**
     * Resolves the logger first and then the writer. If the writer provider is a
     * MinervaConfig2Factory, each call here builds a new writer as well as a new metric.
     */
    public static MinervaMetric resolve(MinervaMetricsModule saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return StockPhotoMetricsFactory.provideFeatureE(saverComponent, provider.get(), provider2.get());
    }

    /**
     * A thin pass-through; the arguments reach the module unchanged, so any null handling happens
     * there.
     */
    public static MinervaMetric provideFeatureE(MinervaMetricsModule saverComponent, Logger2 logger2, MinervaMetricsWriter minervaMetricsWriter) {
        return saverComponent.buildStockPhotoMetrics(logger2, minervaMetricsWriter);
    }

    @Override
    public MinervaMetric get() {
        return StockPhotoMetricsFactory.resolve(this.module, this.inputProvider, this.featureProvider);
    }
}
