/*
 * Builds the thermal exceeded MinervaMetric on demand for dependency injection by passing a
 * logger, a metrics writer and a sampling rate controller to
 * SaverComponent.createThermalExceededItem. The constructor and newInstance only store the module
 * and the Provider handles. get() sends them through the static provideInstance, which resolves
 * each handle, and then through proxyProvide, which makes the single module call. No result is
 * kept, so every get() repeats the three provider lookups and the module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class ThermalExceededItemFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public ThermalExceededItemFactory(SaverComponent module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Each call goes through the whole chain, so whether one metric is shared depends on the
        // providers and the module.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static ThermalExceededItemFactory newInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new ThermalExceededItemFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // The providers run in argument order: logger, writer, then controller. If one throws, the
        // later ones and the module are skipped.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // The module's result is returned without a null check.
        return module.createThermalExceededItem(logger, metricsWriter, samplingRateController);
    }
}
