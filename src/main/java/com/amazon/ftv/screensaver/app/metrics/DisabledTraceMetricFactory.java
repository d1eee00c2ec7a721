/*
 * Dagger factory for the MinervaMetric that SaverComponent.createDisabledTraceMetric builds from a
 * Logger2 and a MinervaMetricsWriter. get() hands both providers to provide, which resolves the
 * logger first and then the writer, and passes the values to createInstance for the component
 * call; nothing is cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisabledTraceMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> serviceProvider;

  public DisabledTraceMetricFactory(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MinervaMetric get() {
    return provide(module, configProvider, serviceProvider);
  }

  public static DisabledTraceMetricFactory create(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    return new DisabledTraceMetricFactory(module, configProvider, serviceProvider);
  }

  public static MinervaMetric provide(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    return createInstance(module, configProvider.get(), serviceProvider.get());
  }

  /**
   * Takes already-resolved values, so it can be called without providers; the component's result
   * is returned without a null check.
   */
  public static MinervaMetric createInstance(SaverComponent module, Logger2 config,
      MinervaMetricsWriter service) {
    return module.createDisabledTraceMetric(config, service);
  }
}
