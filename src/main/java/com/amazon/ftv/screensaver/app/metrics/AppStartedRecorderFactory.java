/*
 * Supplies the app-started recorder as a MinervaMetric, built by ScreensaverMetricsFactory from a
 * logger, a metrics writer and an ArcusSamplingRateControllerProvider. get() forwards the stored
 * module and three providers to proxyProvide. proxyProvide resolves each provider once and calls
 * provideScreensaverFull, which delegates to createAppStartedRecorder. Nothing is cached, so each
 * get() yields whatever the module and providers return at that moment.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStartedRecorderFactory implements Factory<MinervaMetric> {
    private final ScreensaverMetricsFactory component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;
    /**
     * Dependency this factory has beyond the ad recorder factory's logger and writer; it is
     * resolved on every get() along with them.
     */
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    public AppStartedRecorderFactory(ScreensaverMetricsFactory saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    public static AppStartedRecorderFactory create(ScreensaverMetricsFactory saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        return new AppStartedRecorderFactory(saverComponent, clientInfoProvider, sessionProvider, configProvider);
    }

    public static MinervaMetric proxyProvide(ScreensaverMetricsFactory instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
        // The providers are queried in the order logger, writer, config. If any of them throws,
        // the later ones are not called and no recorder is built.
        return AppStartedRecorderFactory.provideScreensaverFull(instance, clientInfoProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static MinervaMetric provideScreensaverFull(ScreensaverMetricsFactory instance, Logger2 clientInfo, MinervaMetricsWriter session, ArcusSamplingRateControllerProvider config) {
        return instance.createAppStartedRecorder(clientInfo, session, config);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider, this.configProvider);
    }
}
