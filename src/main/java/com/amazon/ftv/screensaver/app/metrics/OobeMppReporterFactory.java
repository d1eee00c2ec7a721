/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * SaverComponent.createOobeMppReporter. get() passes the stored providers to provideInstance,
 * which resolves them and calls provideFromModule for the component call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OobeMppReporterFactory implements Factory<MinervaMetric> {
    private final SaverComponent module;
    /**
     * Supplies the Logger2, and componentProvider supplies the writer.
     */
    private final Provider<Logger2> configProvider;
    private final Provider<MinervaMetricsWriter> componentProvider;

    /**
     * The parameter named screensaverMetricsFactory is the SaverComponent that receives the create
     * call.
     */
    public OobeMppReporterFactory(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider,
                                  Provider<MinervaMetricsWriter> provider2) {
        this.module = screensaverMetricsFactory;
        this.configProvider = provider;
        this.componentProvider = provider2;
    }

    public static OobeMppReporterFactory create(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return new OobeMppReporterFactory(screensaverMetricsFactory, provider, provider2);
    }

    public static MinervaMetric provideInstance(SaverComponent screensaverMetricsFactory, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return provideFromModule(screensaverMetricsFactory, provider.get(), provider2.get());
    }

    /**
     * Here the parameter named provider is the resolved Logger2 and the one named component is the
     * resolved writer; both are passed straight through in that order.
     */
    public static MinervaMetric provideFromModule(SaverComponent screensaverMetricsFactory, Logger2 provider, MinervaMetricsWriter component) {
        return screensaverMetricsFactory.createOobeMppReporter(provider, component);
    }

    @Override
    public MinervaMetric get() {
        return provideInstance(module, configProvider, componentProvider);
    }
}
