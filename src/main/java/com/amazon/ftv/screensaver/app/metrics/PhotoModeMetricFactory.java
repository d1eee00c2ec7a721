/*
 * Supplies a MinervaMetric from SaverComponent.createPhotoModeMetric. get() passes the stored
 * module and providers to provideInstance. provideInstance resolves each provider once and calls
 * provideFromModule, and provideFromModule makes the module call. No result is cached, so each
 * get() goes through the providers and the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoModeMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    /**
     * The names do not match the types. configProvider supplies the Logger2, dataProvider the
     * MinervaMetricsWriter and helperProvider the ArcusSamplingRateControllerProvider.
     */
    private final Provider<Logger2> configProvider;
    private final Provider<MinervaMetricsWriter> dataProvider;
    private final Provider<ArcusSamplingRateControllerProvider> helperProvider;

    public PhotoModeMetricFactory(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2,
                                  Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = screensaverMetricsFactory;
        this.configProvider = provider;
        this.dataProvider = provider2;
        this.helperProvider = provider3;
    }

    public static PhotoModeMetricFactory create(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new PhotoModeMetricFactory(screensaverMetricsFactory, provider, provider2, provider3);
    }

    public static MinervaMetric provideInstance(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        // Each provider is resolved once per call, from left to right, and the values are passed
        // in the order the module method expects.
        return provideFromModule(screensaverMetricsFactory, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provideFromModule(SaverComponent screensaverMetricsFactory, Logger2 logger2,
                                                  MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRate) {
        // The module's return value is passed through with no null check.
        return screensaverMetricsFactory.createPhotoModeMetric(logger2, metricsWriter, samplingRate);
    }

    @Override
    public MinervaMetric get() {
        // The fields are passed in constructor order, so provider maps to the logger, provider2 to
        // the writer and provider3 to the sampling-rate provider.
        return provideInstance(module, configProvider, dataProvider, helperProvider);
    }
}
