/*
 * Builds the Prompto error MinervaMetric on demand for dependency injection by passing a logger, a
 * metrics writer and a sampling rate controller to SaverComponent.createPromptoErrorMetric. The
 * instance holds the module and three Provider handles. get() routes them through the static
 * provideInstance, which resolves the handles, and then through proxyProvide, which makes the
 * single module call. Because no result is stored, each get() repeats the provider lookups and the
 * module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromptoErrorMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public PromptoErrorMetricFactory(SaverComponent module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Sharing one metric across calls is up to the providers and the module, since this method
        // builds anew each time.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static PromptoErrorMetricFactory newInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new PromptoErrorMetricFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // Arguments resolve left to right: logger, writer, then controller. A throwing provider
        // skips the ones after it and the module call.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // A null result from createPromptoErrorMetric is passed through unchanged.
        return module.createPromptoErrorMetric(logger, metricsWriter, samplingRateController);
    }
}
