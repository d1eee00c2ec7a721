/*
 * Builds a MinervaMetric for Dagger by calling the component's createProviderMismatchClockOnMetric
 * with a Logger2, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() feeds
 * the stored component and providers to provideInstance, which resolves each provider once and
 * passes the values to provide; provide is the only member that touches the component. Nothing is
 * cached, so each get() repeats the chain.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ProviderMismatchClockOnMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    private final Provider<Logger2> clientProvider;
    private final Provider<MinervaMetricsWriter> stateProvider;
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    /**
     * Parameters map in order: provider to the logger, provider2 to the writer, provider3 to the
     * sampling-rate provider.
     */
    public ProviderMismatchClockOnMetricFactory(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = module2;
        this.clientProvider = provider;
        this.stateProvider = provider2;
        this.configProvider = provider3;
    }

    public static ProviderMismatchClockOnMetricFactory create(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new ProviderMismatchClockOnMetricFactory(module2, provider, provider2, provider3);
    }

    public static MinervaMetric provideInstance(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        // Argument order fixes provider resolution order: logger, then writer, then sampling-rate
        // provider.
        return provide(module2, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provide(SaverComponent instance, Logger2 logger, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
        // The result is returned unchecked, null included.
        return instance.createProviderMismatchClockOnMetric(logger, state, config);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(this.module, this.clientProvider, this.stateProvider, this.configProvider);
    }
}
