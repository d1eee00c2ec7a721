/*
 * Builds the OOBE photos reporter MinervaMetric on demand for dependency injection from a logger
 * and a metrics writer, with no sampling rate controller. get() passes the stored Provider handles
 * to the static provideInstance, which resolves both and calls proxyProvide, which hands them to
 * SaverComponent.createOobePhotosReporter. Nothing is cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OobePhotosReporterFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    public OobePhotosReporterFactory(SaverComponent module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
    }

    @Override
    public MinervaMetric get() {
        // Every call resolves both providers again and calls the module again.
        return provideInstance(module, loggerProvider, metricsWriterProvider);
    }

    public static OobePhotosReporterFactory newInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
        return new OobePhotosReporterFactory(module, loggerProvider, metricsWriterProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
        // The logger is resolved before the writer. If the logger provider throws, the writer is
        // never requested.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter) {
        // The module's result is returned as is, with no null check.
        return module.createOobePhotosReporter(logger, metricsWriter);
    }
}
