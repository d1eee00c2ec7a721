/*
 * Builds a MinervaMetric by asking SaverComponent.createCdsOverallErrorEvent for it, given a
 * logger, a metrics writer and a sampling-rate controller provider. Here the static method that
 * takes providers is proxyProvide, and the one that takes resolved values is
 * provideScreensaverConfigured. get() calls proxyProvide, which resolves each provider and calls
 * provideScreensaverConfigured, the only place the component is touched.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class CdsOverallErrorEventFactory implements Factory<MinervaMetric> {
    private final SaverComponent component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    /**
     * The constructor parameter saverComponent is stored as component. create passes its arguments
     * through unchanged and in the same order.
     */
    public CdsOverallErrorEventFactory(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static CdsOverallErrorEventFactory create(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        return new CdsOverallErrorEventFactory(saverComponent, clientInfoProvider, sessionProvider, configProvider);
    }

    public static MinervaMetric proxyProvide(SaverComponent instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        // Each provider is read once per call, clientInfo first, and the values are passed by
        // position, so their order here decides which component parameter each one fills.
        return CdsOverallErrorEventFactory.provideScreensaverConfigured(instance, clientInfoProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static MinervaMetric provideScreensaverConfigured(SaverComponent instance, Logger2 clientInfo, MinervaMetricsWriter session, ArcusSamplingRateControllerProvider config) {
        return instance.createCdsOverallErrorEvent(clientInfo, session, config);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        // Reads the fields and changes no state, so repeated calls each re-resolve the providers.
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider, this.configProvider);
    }
}
