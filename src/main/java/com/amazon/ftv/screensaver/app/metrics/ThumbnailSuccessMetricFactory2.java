/*
 * Adapts SaverComponent.createThumbnailSuccessMetric to Dagger's Factory contract. get() forwards
 * the three stored providers to proxyProvide, which resolves each one and hands the values, with
 * the component, to provideScreensaverSampled for the single component call. The static methods
 * let callers skip the factory object, whether they hold providers or values already resolved.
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
 * Yields the MinervaMetric from createThumbnailSuccessMetric, which also receives an
 * ArcusSamplingRateControllerProvider. Nothing is kept, so every get() resolves the logger, writer
 * and config again.
 */
public final class ThumbnailSuccessMetricFactory2 implements Factory<MinervaMetric> {
    /**
     * The component that builds the metric; every get() calls it again.
     */
    private final SaverComponent component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    public ThumbnailSuccessMetricFactory2(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    /**
     * Same as the constructor and checks nothing, so a null provider fails only when get()
     * resolves it.
     */
    public static ThumbnailSuccessMetricFactory2 create(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        return new ThumbnailSuccessMetricFactory2(saverComponent, clientInfoProvider, sessionProvider, configProvider);
    }

    public static MinervaMetric proxyProvide(SaverComponent instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        // Providers are resolved in argument order: logger, writer, then config. If any provider
        // throws, the chain stops there and the component is never called.
        return ThumbnailSuccessMetricFactory2.provideScreensaverSampled(instance, clientInfoProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static MinervaMetric provideScreensaverSampled(SaverComponent instance, Logger2 clientInfo, MinervaMetricsWriter session, ArcusSamplingRateControllerProvider config) {
        // Whatever createThumbnailSuccessMetric returns, null included, is handed straight to the caller.
        return instance.createThumbnailSuccessMetric(clientInfo, session, config);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        // Always goes through proxyProvide, so get() and the static path cannot drift apart.
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider, this.configProvider);
    }
}
