/*
 * Builds the reset attempt MinervaMetric on demand for dependency injection by giving a logger, a
 * metrics writer and a sampling rate controller to SaverComponent.createResetAttemptItem.
 * Construction only stores the module and the Provider handles. get() passes them to the static
 * provideInstance, which resolves each handle, and then to proxyProvide, which makes the one
 * module call. There is no caching, so every get() resolves all three providers and calls the
 * module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class ResetAttemptItemFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MinervaMetricsWriter> metricsWriterProvider;

    private final Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

    public ResetAttemptItemFactory(SaverComponent module, Provider<Logger2> loggerProvider,
            Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.metricsWriterProvider = metricsWriterProvider;
        this.samplingRateControllerProvider = samplingRateControllerProvider;
    }

    @Override
    public MinervaMetric get() {
        // Each call rebuilds through the full chain, so whether results are shared depends on the
        // providers and the module.
        return provideInstance(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static ResetAttemptItemFactory newInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        return new ResetAttemptItemFactory(module, loggerProvider, metricsWriterProvider, samplingRateControllerProvider);
    }

    public static MinervaMetric provideInstance(SaverComponent module,
            Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider,
            Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider) {
        // The logger is resolved first, then the writer, then the controller. If any of them
        // throws, the later ones and the module call do not run.
        return proxyProvide(module, loggerProvider.get(), metricsWriterProvider.get(), samplingRateControllerProvider.get());
    }

    public static MinervaMetric proxyProvide(SaverComponent module, Logger2 logger,
            MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
        // The module's return value, null included, reaches the caller unchecked.
        return module.createResetAttemptItem(logger, metricsWriter, samplingRateController);
    }
}
