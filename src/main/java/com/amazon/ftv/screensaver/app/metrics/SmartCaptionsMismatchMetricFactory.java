/*
 * Builds a MinervaMetric for injection by handing a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider to the SaverComponent. Control runs from get() through
 * provideInstance, which resolves the providers, to provideScreensaverAdapter, which calls the
 * component once. The static methods work without an instance of this class.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the MinervaMetric made by createSmartCaptionsMismatchMetric. Nothing here caches it, so
 * every get() asks the component again.
 */
public final class SmartCaptionsMismatchMetricFactory implements Factory<MinervaMetric> {
    /**
     * Supplies the Logger2, which becomes the first argument to the component's create method.
     */
    private final Provider<Logger2> eventSinkProvider;

    private final SaverComponent module;

    private final Provider<MinervaMetricsWriter> sessionProvider;

    private final Provider<ArcusSamplingRateControllerProvider> viewProvider;

    /**
     * Argument order is logger, writer, sampling-rate provider. sessionProvider holds the
     * MinervaMetricsWriter and viewProvider the ArcusSamplingRateControllerProvider.
     */
    public SmartCaptionsMismatchMetricFactory(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        // No argument is null-checked here, so a null provider shows up only later, as a
        // NullPointerException when get() runs.
        this.module = saverComponent;
        this.eventSinkProvider = provider;
        this.sessionProvider = provider2;
        this.viewProvider = provider3;
    }

    public static SmartCaptionsMismatchMetricFactory create(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return new SmartCaptionsMismatchMetricFactory(saverComponent, provider, provider2, provider3);
    }

    /**
     * Calls each provider once, left to right; if one throws, the later ones are skipped and the
     * component is never reached.
     */
    public static MinervaMetric provideInstance(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2, Provider<ArcusSamplingRateControllerProvider> provider3) {
        return provideScreensaverAdapter(saverComponent, provider.get(), provider2.get(), provider3.get());
    }

    public static MinervaMetric provideScreensaverAdapter(SaverComponent saverComponent, Logger2 Logger2, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // There is no null check: whatever the component returns, null included, goes to the
        // caller.
        MinervaMetric createSmartCaptionsMismatchMetric = saverComponent.createSmartCaptionsMismatchMetric(Logger2, minervaMetricsWriter, arcusSamplingRateControllerProvider);
        return createSmartCaptionsMismatchMetric;
    }

    @Override
    public MinervaMetric get() {
        // The stored providers go in the order provideInstance declares; the writer and sampling
        // providers have different generic types, so swapping them would not compile.
        return provideInstance(this.module, this.eventSinkProvider, this.sessionProvider, this.viewProvider);
    }
}
