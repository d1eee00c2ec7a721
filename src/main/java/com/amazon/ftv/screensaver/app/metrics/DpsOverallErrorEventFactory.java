/*
 * Creates the MinervaMetric through SaverComponent.createDpsOverallErrorEvent each time get() is
 * called, with no caching. get() passes the three stored providers to provideFromProviders, which
 * resolves them and hands the values to providePresenterF. That method makes the component call
 * and returns its result unchanged, null included.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Dagger factory for the MinervaMetric that SaverComponent.createDpsOverallErrorEvent builds from a logger,
 * a metrics writer and a sampling-rate provider.
 */
public final class DpsOverallErrorEventFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> contextProvider;

  private final Provider<MinervaMetricsWriter> cacheProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public DpsOverallErrorEventFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideFromProviders(module, contextProvider, cacheProvider, configProvider);
  }

  public static DpsOverallErrorEventFactory createFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Named createFactory rather than create; it only stores the providers, so building the
    // factory resolves nothing.
    return new DpsOverallErrorEventFactory(module, contextProvider, cacheProvider, configProvider);
  }

  public static MinervaMetric provideFromProviders(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Resolution runs left to right: the logger provider first, then the writer, then the
    // sampling-rate provider; if one throws, the later ones are not asked and the component is not
    // called.
    MinervaMetric minervaMetric = providePresenterF(module, contextProvider.get(), cacheProvider.get(), configProvider.get());


    return minervaMetric;
  }

  public static MinervaMetric providePresenterF(SaverComponent module, Logger2 context, MinervaMetricsWriter cache, ArcusSamplingRateControllerProvider config) {
    // Takes resolved values, so callers can skip the providers; the component's result is not
    // checked for null.
    MinervaMetric minervaMetric = module.createDpsOverallErrorEvent(context, cache, config);

    return minervaMetric;
  }
}
