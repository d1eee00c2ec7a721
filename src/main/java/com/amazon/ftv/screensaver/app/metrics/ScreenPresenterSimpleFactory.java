package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Presenter metric with no sampling-rate config, like the basic variant but calling a different
 * module method. Each get() delegates to the module again.
 */
public final class ScreenPresenterSimpleFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    private final Provider<Logger2> clientProvider;
    private final Provider<MinervaMetricsWriter> stateProvider;

    public ScreenPresenterSimpleFactory(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        this.module = module2;
        this.clientProvider = provider;
        this.stateProvider = provider2;
    }

    public static ScreenPresenterSimpleFactory create(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return new ScreenPresenterSimpleFactory(module2, provider, provider2);
    }

    public static MinervaMetric provideInstance(SaverComponent module2, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        // The logger is resolved before the writer, once per call.
        return provide(module2, provider.get(), provider2.get());
    }

    public static MinervaMetric provide(SaverComponent instance, Logger2 logger, MinervaMetricsWriter state) {
        // A null result passes through unchecked.
        return instance.provideScreenPresenterSimpleMetric(logger, state);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(this.module, this.clientProvider, this.stateProvider);
    }
}
