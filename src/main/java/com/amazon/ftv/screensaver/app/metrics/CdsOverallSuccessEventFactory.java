/*
 * Returns a MinervaMetric from SaverComponent.createCdsOverallSuccessEvent, supplied with a
 * logger, a metrics writer and a sampling-rate controller provider. get() gives the stored
 * component and providers to provideInstance, which resolves each provider once and calls
 * provideFromModule, the only method that reaches the component. Callers with ready values can use
 * provideFromModule directly and skip the providers.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class CdsOverallSuccessEventFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    /**
     * The constructor's provider argument, a Logger2 provider, is kept here, while provider2 goes
     * to dataProvider and provider3 to helperProvider. That mapping fixes the argument order of
     * the component call.
     */
    private final Provider<Logger2> configProvider;
    private final Provider<MinervaMetricsWriter> dataProvider;
    private final Provider<ArcusSamplingRateControllerProvider> helperProvider;

    public CdsOverallSuccessEventFactory(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                  Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = screensaverMetricsFactory;
        this.configProvider = provider;
        this.dataProvider = provider2;
        this.helperProvider = provider3;
    }

    public static CdsOverallSuccessEventFactory create(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new CdsOverallSuccessEventFactory(screensaverMetricsFactory, provider, provider2, provider3);
    }

    public static MinervaMetric provideInstance(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                                Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return provideFromModule(screensaverMetricsFactory, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provideFromModule(SaverComponent screensaverMetricsFactory, Logger2 provider,
                                                  MinervaMetricsWriter data, ArcusSamplingRateControllerProvider helper) {
        // The Logger2 arrives in the parameter named provider, and the result is returned with no
        // null check.
        return screensaverMetricsFactory.createCdsOverallSuccessEvent(provider, data, helper);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(module, configProvider, dataProvider, helperProvider);
    }
}
