package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields the MinervaMetric from SaverComponent.buildPhotosSignInMetrics. Nothing is stored, and
 * each get() resolves the logger and the writer again. Whether the writer is shared is up to
 * sessionProvider.
 */
public final class ScreensaverAltFactory implements Factory<MinervaMetric> {
    private final SaverComponent component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;

    public ScreensaverAltFactory(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    public static ScreensaverAltFactory create(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        return new ScreensaverAltFactory(saverComponent, clientInfoProvider, sessionProvider);
    }

    public static MinervaMetric proxyProvide(SaverComponent instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        // Resolution order is the logger, then the writer.
        return ScreensaverAltFactory.provideScreensaverAlt(instance, clientInfoProvider.get(), sessionProvider.get());
    }

    public static MinervaMetric provideScreensaverAlt(SaverComponent instance, Logger2 clientInfo, MinervaMetricsWriter session) {
        // A null from buildPhotosSignInMetrics is returned as is.
        return instance.buildPhotosSignInMetrics(clientInfo, session);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider);
    }
}
