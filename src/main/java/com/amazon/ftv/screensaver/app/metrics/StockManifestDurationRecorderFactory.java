/*
 * Builds the stock manifest duration MinervaMetric on demand for dependency injection through
 * three steps that always run in order. get() passes the stored module and Provider handles to the
 * static provideInstance. provideInstance resolves each handle and hands the values to
 * proxyProvide. proxyProvide makes the single module call. The module here is a
 * ScreensaverMetricsFactory rather than a SaverComponent, so its
 * createStockManifestDurationRecorder signature is the one to keep in step with proxyProvide.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies a MinervaMetric built by ScreensaverMetricsFactory.createStockManifestDurationRecorder from a
 * logger, a metrics writer and a sampling rate controller. It holds the handles rather than their
 * values, so each get() resolves them anew.
 */
public final class StockManifestDurationRecorderFactory implements Factory<MinervaMetric> {
    private final ScreensaverMetricsFactory module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public StockManifestDurationRecorderFactory(ScreensaverMetricsFactory module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Nothing is stored between calls, so two calls give the same metric only if the module
        // returns the same one.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static StockManifestDurationRecorderFactory newInstance(ScreensaverMetricsFactory module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new StockManifestDurationRecorderFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(ScreensaverMetricsFactory module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // The providers are called in argument order: logger, writer, then controller. An
        // exception from an earlier provider means the later ones and the module are never
        // reached.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(ScreensaverMetricsFactory module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // The result is returned without a null check, so a null from the module reaches the
        // caller.
        return module.createStockManifestDurationRecorder(logger, metricsWriter, samplingRateController);
    }
}
