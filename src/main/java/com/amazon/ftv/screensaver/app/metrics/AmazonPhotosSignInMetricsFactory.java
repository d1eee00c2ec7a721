/*
 * Supplies the Amazon Photos sign-in metric as a MinervaMetric built by MinervaMetricsModule.
 * get() passes the stored module and providers to proxyProvide, which pulls one logger and one
 * writer and hands them to provideScreensaverAlt. Callers that already hold concrete values can
 * call provideScreensaverAlt directly and skip the providers.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Yields the MinervaMetric from MinervaMetricsModule.buildAmazonPhotosSignInMetrics. Nothing is stored, and
 * each get() resolves the logger and the writer again. Whether the writer is shared is up to
 * sessionProvider.
 */
public final class AmazonPhotosSignInMetricsFactory implements Factory<MinervaMetric> {
    /**
     * Holds the module passed in as saverComponent, and every get() reuses this same module
     * instance.
     */
    private final MinervaMetricsModule component;
    private final Provider<Logger2> clientInfoProvider;
    private final Provider<MinervaMetricsWriter> sessionProvider;

    public AmazonPhotosSignInMetricsFactory(MinervaMetricsModule saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        this.component = saverComponent;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    public static AmazonPhotosSignInMetricsFactory create(MinervaMetricsModule saverComponent, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        return new AmazonPhotosSignInMetricsFactory(saverComponent, clientInfoProvider, sessionProvider);
    }

    public static MinervaMetric proxyProvide(MinervaMetricsModule instance, Provider<Logger2> clientInfoProvider, Provider<MinervaMetricsWriter> sessionProvider) {
        // Each provider's get() runs once per call, logger first and then writer, because
        // arguments are evaluated left to right. An exception from either provider skips the
        // module call.
        return AmazonPhotosSignInMetricsFactory.provideScreensaverAlt(instance, clientInfoProvider.get(), sessionProvider.get());
    }

    public static MinervaMetric provideScreensaverAlt(MinervaMetricsModule instance, Logger2 clientInfo, MinervaMetricsWriter session) {
        // A null from buildAmazonPhotosSignInMetrics is returned as is.
        return instance.buildAmazonPhotosSignInMetrics(clientInfo, session);
    }

    @Override // javax.inject.Provider
    public MinervaMetric get() {
        return proxyProvide(this.component, this.clientInfoProvider, this.sessionProvider);
    }
}
