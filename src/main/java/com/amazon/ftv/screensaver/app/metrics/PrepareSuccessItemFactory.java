/*
 * Supplies a MinervaMetric from SaverComponent.createPrepareSuccessItem, using a Logger2, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() calls proxyProvide with
 * the stored fields. proxyProvide resolves each provider once and calls
 * provideScreensaverConfiguredAlt, which makes the component call. Nothing is cached, so the
 * providers and the component are consulted again on every get().
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class PrepareSuccessItemFactory implements Factory<MinervaMetric> {
    private final SaverComponent component;
    /**
     * clientInfoProvider supplies the Logger2, sessionProvider the MinervaMetricsWriter and
     * configProvider the sampling-rate provider.
     */
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    public PrepareSuccessItemFactory(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static PrepareSuccessItemFactory create(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        return new PrepareSuccessItemFactory(saverComponent, clientInfoProvider, sessionProvider, configProvider);
    }

    public static MinervaMetric proxyProvide(SaverComponent instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        // The providers are resolved left to right, once each per call.
        return PrepareSuccessItemFactory.provideScreensaverConfiguredAlt(instance, clientInfoProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static MinervaMetric provideScreensaverConfiguredAlt(SaverComponent instance, Logger2 clientInfo, MinervaMetricsWriter session, ArcusSamplingRateControllerProvider config) {
        // The item is returned as the component made it, with no null check.
        return instance.createPrepareSuccessItem(clientInfo, session, config);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider, this.configProvider);
    }
}
