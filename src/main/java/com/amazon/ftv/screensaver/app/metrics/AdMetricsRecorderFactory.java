/*
 * Supplies the ad metrics recorder as a MinervaMetric. get() hands the stored module and both
 * providers to proxyProvide. proxyProvide calls each provider once and passes the logger and
 * writer to provideScreensaverCore, which delegates to the module.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields the MinervaMetric from ScreensaverMetricsFactory.createAdMetricsRecorder. Each get() resolves the
 * logger and the writer afresh. Whether metrics share one writer depends on how sessionProvider is
 * scoped.
 */
public final class AdMetricsRecorderFactory implements Factory<MinervaMetric> {
    private final ScreensaverMetricsFactory component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;

    public AdMetricsRecorderFactory(ScreensaverMetricsFactory saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AdMetricsRecorderFactory create(ScreensaverMetricsFactory saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        return new AdMetricsRecorderFactory(saverComponent, clientInfoProvider, sessionProvider);
    }

    public static MinervaMetric proxyProvide(ScreensaverMetricsFactory instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        // Java evaluates arguments left to right, so the logger is resolved before the writer. If
        // either provider throws, the call stops before the module is reached.
        return AdMetricsRecorderFactory.provideScreensaverCore(instance, clientInfoProvider.get(), sessionProvider.get());
    }

    public static MinervaMetric provideScreensaverCore(ScreensaverMetricsFactory instance, Logger2 clientInfo, MinervaMetricsWriter session) {
        // No null check is applied here, unlike the account manager and context factories, so a
        // null from createAdMetricsRecorder reaches the caller.
        return instance.createAdMetricsRecorder(clientInfo, session);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider);
    }
}
