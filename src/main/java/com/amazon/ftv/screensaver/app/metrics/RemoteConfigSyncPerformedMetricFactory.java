/*
 * Supplies a MinervaMetric from SaverComponent.createRemoteConfigSyncPerformedMetric. get() calls
 * resolve with the stored fields; resolve takes one value from each provider and passes them to
 * provideFeatureC, which makes the single call into the component. Static create and
 * provideFeatureC let callers skip the instance, and no result is kept between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class RemoteConfigSyncPerformedMetricFactory
implements Factory<MinervaMetric> {
    /**
     * SaverComponent here comes from the di.metrics package import, not from the component.metrics
     * or module.metrics packages that the Raltetra factories import.
     */
    private final SaverComponent module;
    private final Provider<Logger2> inputProvider;
    private final Provider<MinervaMetricsWriter> featureProvider;

    public RemoteConfigSyncPerformedMetricFactory(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        this.module = saverComponent;
        this.inputProvider = provider;
        this.featureProvider = provider2;
    }

    public static RemoteConfigSyncPerformedMetricFactory create(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        return new RemoteConfigSyncPerformedMetricFactory(saverComponent, provider, provider2);
    }

    public static MinervaMetric resolve(SaverComponent saverComponent, Provider<Logger2> provider, Provider<MinervaMetricsWriter> provider2) {
        // The Logger2 provider is resolved before the writer provider because Java evaluates
        // arguments left to right; an exception from the first means the second is never asked.
        return RemoteConfigSyncPerformedMetricFactory.provideFeatureC(saverComponent, provider.get(), provider2.get());
    }

    public static MinervaMetric provideFeatureC(SaverComponent saverComponent, Logger2 logger2, MinervaMetricsWriter minervaMetricsWriter) {
        return saverComponent.createRemoteConfigSyncPerformedMetric(logger2, minervaMetricsWriter);
    }

    @Override
    public MinervaMetric get() {
        return RemoteConfigSyncPerformedMetricFactory.resolve(this.module, this.inputProvider, this.featureProvider);
    }
}
