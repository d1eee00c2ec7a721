/*
 * Supplies a MinervaMetric by handing a Logger2 and a MinervaMetricsWriter, drawn from two
 * providers, to the injected SaverComponent's createAppLaunchedMetric. get() goes through
 * proxyProvide, which resolves both providers, and then provideScreensaverSettings, which makes
 * the call. Nothing is cached, so each get() resolves the providers again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLaunchedMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;

    public AppLaunchedMetricFactory(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AppLaunchedMetricFactory create(SaverComponent saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        return new AppLaunchedMetricFactory(saverComponent, clientInfoProvider, sessionProvider);
    }

    public static MinervaMetric proxyProvide(SaverComponent instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        // Java evaluates arguments left to right, so the Logger2 provider is resolved before the
        // writer provider. If either get() throws, createAppLaunchedMetric is never reached.
        return AppLaunchedMetricFactory.provideScreensaverSettings(instance, clientInfoProvider.get(), sessionProvider.get());
    }

    public static MinervaMetric provideScreensaverSettings(SaverComponent instance, Logger2 clientInfo, MinervaMetricsWriter session) {
        // No null check is applied here, so whatever createAppLaunchedMetric returns goes straight
        // back to the caller.
        return instance.createAppLaunchedMetric(clientInfo, session);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider);
    }
}
