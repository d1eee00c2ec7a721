/*
 * Supplies a MinervaMetric from SaverComponent.createResetSuccessItem. get() calls provideInstance
 * with the stored fields; provideInstance resolves the Logger2, MinervaMetricsWriter and
 * ArcusSamplingRateControllerProvider providers, and provideFromModule passes the three values to
 * the component. The static create and provideFromModule let callers skip the instance when they
 * already hold the component or the values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class ResetSuccessItemFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    private final Provider<Logger2> configProvider;
    private final Provider<MinervaMetricsWriter> dataProvider;
    private final Provider<ArcusSamplingRateControllerProvider> helperProvider;

    /**
     * The parameter screensaverMetricsFactory is stored as module, and provider, provider2 and
     * provider3 are stored as configProvider, dataProvider and helperProvider, in that order.
     */
    public ResetSuccessItemFactory(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        this.module = screensaverMetricsFactory;
        this.configProvider = provider;
        this.dataProvider = provider2;
        this.helperProvider = provider3;
    }

    public static ResetSuccessItemFactory create(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new ResetSuccessItemFactory(screensaverMetricsFactory, provider, provider2, provider3);
    }

    public static MinervaMetric provideInstance(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        // Each call asks every provider once, the logger first and the sampling controller last,
        // following Java's left-to-right argument order.
        return provideFromModule(screensaverMetricsFactory, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provideFromModule(SaverComponent screensaverMetricsFactory, Logger2 provider, MinervaMetricsWriter data, ArcusSamplingRateControllerProvider helper) {
        // The component's result is returned without a null check.
        return screensaverMetricsFactory.createResetSuccessItem(provider, data, helper);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(module, configProvider, dataProvider, helperProvider);
    }
}
