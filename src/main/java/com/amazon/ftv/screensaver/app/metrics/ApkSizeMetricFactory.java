/*
 * Builds the APK size MinervaMetric on demand for dependency injection by passing a logger, a
 * metrics writer and a sampling rate controller to SaverComponent.createApkSizeMetric. The
 * instance keeps only Provider handles: get() hands them to the static provideInstance, which
 * resolves each handle and passes the values to proxyProvide, which makes the one module call.
 * Nothing is cached, so every get() resolves all three providers again and calls the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApkSizeMetricFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public ApkSizeMetricFactory(SaverComponent module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Each call runs the whole chain anew, so whether two calls share one metric depends on
        // the providers and the module, not on this class.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static ApkSizeMetricFactory newInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new ApkSizeMetricFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // Java evaluates the arguments left to right: logger, then writer, then controller. If one
        // provider throws, the later providers and the module call are skipped.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // The module's result is returned unchanged, null included, because no null check runs
        // here.
        return module.createApkSizeMetric(logger, metricsWriter, samplingRateController);
    }
}
