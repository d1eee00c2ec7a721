/*
 * Produces a MinervaMetric for the dependency graph by handing the work to the SaverComponent.
 * get() passes the stored module and its three providers to provideFromProviders. That method
 * resolves each provider once and passes the values to providePresenterC, which makes the module
 * call. Nothing is cached, so each get() resolves the providers again and asks the module for a
 * fresh result. The static methods let callers make the same call with or without a factory
 * instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Dagger factory for the MinervaMetric that SaverComponent.createOverallSuccessMetric builds from a logger,
 * a metrics writer and a sampling-rate provider.
 */
public final class OverallSuccessMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * Despite its name, this provider supplies the Logger2 argument. cacheProvider supplies the
   * MinervaMetricsWriter and configProvider the sampling-rate provider. All four fields are final
   * and set only by the constructor.
   */
  private final Provider<Logger2> contextProvider;

  private final Provider<MinervaMetricsWriter> cacheProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public OverallSuccessMetricFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideFromProviders(module, contextProvider, cacheProvider, configProvider);
  }

  public static OverallSuccessMetricFactory createFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new OverallSuccessMetricFactory(module, contextProvider, cacheProvider, configProvider);
  }

  public static MinervaMetric provideFromProviders(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Java evaluates the arguments left to right, so the logger is resolved first, then the
    // writer, then the sampling-rate provider, each exactly once per call.
    MinervaMetric minervaMetric = providePresenterC(module, contextProvider.get(), cacheProvider.get(), configProvider.get());


    return minervaMetric;
  }

  public static MinervaMetric providePresenterC(SaverComponent module, Logger2 context, MinervaMetricsWriter cache, ArcusSamplingRateControllerProvider config) {
    // The module's result is returned as it is, with no null check, unlike the ApplicationModule
    // factories below.
    MinervaMetric minervaMetric = module.createOverallSuccessMetric(context, cache, config);

    return minervaMetric;
  }
}
