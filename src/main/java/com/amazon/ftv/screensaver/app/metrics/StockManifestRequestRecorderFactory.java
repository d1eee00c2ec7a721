/*
 * Builds the stock manifest request MinervaMetric on demand for dependency injection from a module
 * and three Provider handles stored at construction. The call path is get(), then the static
 * provideInstance, which resolves the handles, then proxyProvide, which calls
 * ScreensaverMetricsFactory.createStockManifestRequestRecorder with the values. The module type
 * here differs from the SaverComponent used by the sibling factories, so changes to its method
 * signature must be matched in proxyProvide.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies a MinervaMetric from ScreensaverMetricsFactory.createStockManifestRequestRecorder, built from a
 * logger, a metrics writer and a sampling rate controller. It holds the handles, so values are
 * resolved per call.
 */
public final class StockManifestRequestRecorderFactory implements Factory<MinervaMetric> {
    private final ScreensaverMetricsFactory module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public StockManifestRequestRecorderFactory(ScreensaverMetricsFactory module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Each call runs the chain from scratch, so whether results are shared depends on the
        // providers and the module.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static StockManifestRequestRecorderFactory newInstance(ScreensaverMetricsFactory module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new StockManifestRequestRecorderFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(ScreensaverMetricsFactory module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // Resolution runs logger, writer, then controller. A provider that throws stops the later
        // providers and the module call.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(ScreensaverMetricsFactory module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // Null from createStockManifestRequestRecorder is not checked here and is returned as is.
        return module.createStockManifestRequestRecorder(logger, metricsWriter, samplingRateController);
    }
}
