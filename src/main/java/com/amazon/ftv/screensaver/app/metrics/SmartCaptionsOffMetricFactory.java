/*
 * Supplies a MinervaMetric by calling SaverComponent.createSmartCaptionsOffMetric with a Logger2,
 * a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. The factory only keeps the
 * component and the three providers. get() routes them through provideInstance, which resolves
 * each provider left to right, and then through provide, which makes the component call. create
 * builds an instance, and provide can be called directly once the values are already in hand.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartCaptionsOffMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    private final Provider<Logger2> clientProvider;
    private final Provider<MinervaMetricsWriter> stateProvider;
    private final Provider<ArcusSamplingRateControllerProvider> configProvider;

    /**
     * The provider parameters are stored untouched; none is resolved until get() or
     * provideInstance runs.
     */
    public SmartCaptionsOffMetricFactory(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = module2;
        this.clientProvider = provider;
        this.stateProvider = provider2;
        this.configProvider = provider3;
    }

    public static SmartCaptionsOffMetricFactory create(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new SmartCaptionsOffMetricFactory(module2, provider, provider2, provider3);
    }

    public static MinervaMetric provideInstance(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return provide(module2, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provide(SaverComponent instance, Logger2 logger, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
        // The component's return value is handed back without checks or caching.
        return instance.createSmartCaptionsOffMetric(logger, state, config);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(this.module, this.clientProvider, this.stateProvider, this.configProvider);
    }
}
