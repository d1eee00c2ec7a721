package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import g.b.b;
import i.a.a;

/**
 * Unlike the sibling metric factories, this one takes no sampling rate controller.
 * createOobePhotosReporter receives only a logger and a metrics writer.
 */
public final class OobePhotosReporterFactory implements b<MinervaMetric> {
    private final SaverComponent module;

    private final a<Logger2> loggerProvider;

    private final a<MinervaMetricsWriter> metricsWriterProvider;

    public OobePhotosReporterFactory(SaverComponent module, a<Logger2> loggerProvider,
            a<MinervaMetricsWriter> metricsWriterProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(module, loggerProvider, metricsWriterProvider);
    }

    public static OobePhotosReporterFactory newInstance(SaverComponent module,
            a<Logger2> loggerProvider, a<MinervaMetricsWriter> metricsWriterProvider) {
        return new OobePhotosReporterFactory(module, loggerProvider, metricsWriterProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            a<Logger2> loggerProvider, a<MinervaMetricsWriter> metricsWriterProvider) {
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter) {
        return module.createOobePhotosReporter(logger, metricsWriter);
    }
}
