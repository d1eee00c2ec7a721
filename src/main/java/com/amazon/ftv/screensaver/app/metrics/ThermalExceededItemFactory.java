package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import g.b.b;
import i.a.a;

/**
 * Supplies the MinervaMetric from SaverComponent.createThermalExceededItem. Its dependencies match
 * the other sampled metric factories: logger, writer, sampling rate controller.
 */
public final class ThermalExceededItemFactory implements b<MinervaMetric> {
    private final SaverComponent module;

    private final a<Logger2> loggerProvider;

    private final a<MinervaMetricsWriter> metricsWriterProvider;

    private final a<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public ThermalExceededItemFactory(SaverComponent module, a<Logger2> loggerProvider,
            a<MinervaMetricsWriter> metricsWriterProvider,
            a<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static ThermalExceededItemFactory newInstance(SaverComponent module,
            a<Logger2> loggerProvider, a<MinervaMetricsWriter> metricsWriterProvider,
            a<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new ThermalExceededItemFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            a<Logger2> loggerProvider, a<MinervaMetricsWriter> metricsWriterProvider,
            a<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // If resolving one handle throws, the handles to its right are not resolved and the module
        // is not called.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        return module.createThermalExceededItem(logger, metricsWriter, samplingRateController);
    }
}
