/*
 * Dagger factory for ScheduleHandler: get takes an AdMetricsReporter from its provider and hands
 * it to AdsModule.createImpressionTracker. Each call therefore yields a new handler tied to
 * whatever reporter the provider returns.
 */
package app.ads.provider;

import app.ads.metrics.AdMetricsReporter;
import app.schedule.ScheduleHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImpressionTrackerFactory implements Factory<ScheduleHandler> {
    private final AdsModule module;
    private final Provider<AdMetricsReporter> metricsProvider;

    public ImpressionTrackerFactory(AdsModule module, Provider<AdMetricsReporter> metricsProvider) {
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public static ImpressionTrackerFactory create(AdsModule module, Provider<AdMetricsReporter> metricsProvider) {
        return new ImpressionTrackerFactory(module, metricsProvider);
    }

    /**
     * Static entry point that bypasses the providers; checkNotNull turns a null from the module
     * into a NullPointerException.
     */
    public static ScheduleHandler provideImpressionTracker(AdsModule module, AdMetricsReporter metrics) {
        return Preconditions.checkNotNull(module.createImpressionTracker(metrics), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ScheduleHandler get() {
        return provideImpressionTracker(module, this.metricsProvider.get());
    }
}
