/*
 * Supplies RaltetraProvider instances to Dagger: each get pulls a ScreensaverContext and an
 * AdMetricsReporter from their providers and passes both to AdsModule.createSponsoredContent.
 */
package app.ads.provider;

import app.account.ScreensaverContext;
import app.ads.metrics.AdMetricsReporter;
import hallow.session.RaltetraProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for RaltetraProvider. Every get() builds a new provider, and with it the module's
 * fixed experiment key list.
 */
public final class SponsoredContentFactory implements Factory<RaltetraProvider> {
    private final AdsModule module;
    private final Provider<ScreensaverContext> contextProvider;
    private final Provider<AdMetricsReporter> metricsProvider;

    public SponsoredContentFactory(AdsModule module, Provider<ScreensaverContext> contextProvider, Provider<AdMetricsReporter> metricsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.metricsProvider = metricsProvider;
    }

    /**
     * Same result as calling the public constructor with these three arguments.
     */
    public static SponsoredContentFactory create(AdsModule module, Provider<ScreensaverContext> contextProvider, Provider<AdMetricsReporter> metricsProvider) {
        return new SponsoredContentFactory(module, contextProvider, metricsProvider);
    }

    /**
     * Usable without a factory instance, and throws a NullPointerException with the message shown
     * if the module returns null.
     */
    public static RaltetraProvider provideSponsoredContent(AdsModule module, ScreensaverContext context, AdMetricsReporter metrics) {
        return Preconditions.checkNotNull(module.createSponsoredContent(context, metrics), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RaltetraProvider get() {
        // Both providers are queried on every call, so each new provider is built from the context
        // and reporter they return at that moment.
        return provideSponsoredContent(module, this.contextProvider.get(), this.metricsProvider.get());
    }
}
