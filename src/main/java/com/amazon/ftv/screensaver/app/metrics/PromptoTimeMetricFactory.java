/*
 * Produces a MinervaMetric on demand from the component's createPromptoTimeMetric, fed with a
 * Logger2, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. The work runs in
 * three hops: get() hands the stored fields to provideFromProviders, that method resolves each
 * provider and calls providePresenterB, and providePresenterB alone talks to the module. The two
 * static methods are public, so callers holding providers or ready values can get the metric
 * without an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the MinervaMetric that SaverComponent.createPromptoTimeMetric builds from a logger,
 * a metrics writer and a sampling-rate provider.
 */
public final class PromptoTimeMetricFactory implements Factory<MinervaMetric> {
  /**
   * Fixed at construction; every metric this factory returns comes from this component.
   */
  private final SaverComponent module;

  /**
   * Supplies the Logger2, passed first to the module.
   */
  private final Provider<Logger2> contextProvider;

  /**
   * Supplies the MinervaMetricsWriter, passed second to the module.
   */
  private final Provider<MinervaMetricsWriter> cacheProvider;

  /**
   * Supplies the sampling-rate provider, passed last.
   */
  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public PromptoTimeMetricFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideFromProviders(module, contextProvider, cacheProvider, configProvider);
  }

  public static PromptoTimeMetricFactory createFactory(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new PromptoTimeMetricFactory(module, contextProvider, cacheProvider, configProvider);
  }

  /**
   * Proxies {@link SaverComponent#createPromptoTimeMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)}.
   */
  public static MinervaMetric provideFromProviders(SaverComponent module, Provider<Logger2> contextProvider, Provider<MinervaMetricsWriter> cacheProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Each provider is queried exactly once per call, in argument order; an exception from any of
    // them propagates and the module is not called.
    MinervaMetric minervaMetric = providePresenterB(module, contextProvider.get(), cacheProvider.get(), configProvider.get());


    return minervaMetric;
  }

  /**
   * Proxies {@link SaverComponent#createPromptoTimeMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)}.
   */
  public static MinervaMetric providePresenterB(SaverComponent module, Logger2 context, MinervaMetricsWriter cache, ArcusSamplingRateControllerProvider config) {
    // The module's result is returned without a null check.
    MinervaMetric minervaMetric = module.createPromptoTimeMetric(context, cache, config);

    return minervaMetric;
  }
}
