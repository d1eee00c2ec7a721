/*
 * Builds a MinervaMetric by delegating to MinervaMetricsModule.buildCdsMetrics. get forwards the
 * stored module and two providers to provide, which resolves them and passes the values to
 * createInstance for the single module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Dagger factory for the MinervaMetric from MinervaMetricsModule.buildCdsMetrics. Providers are resolved
 * again on every get and never cached here.
 */
public final class CdsMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> serviceProvider;

  public CdsMetricsFactory(MinervaMetricsModule module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MinervaMetric get() {
    return provide(module, configProvider, serviceProvider);
  }

  public static CdsMetricsFactory create(MinervaMetricsModule module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    return new CdsMetricsFactory(module, configProvider, serviceProvider);
  }

  public static MinervaMetric provide(MinervaMetricsModule module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    // configProvider is resolved before serviceProvider because Java evaluates arguments left to
    // right; if either provider throws, the module is not called.
    return createInstance(module, configProvider.get(), serviceProvider.get());
  }

  public static MinervaMetric createInstance(MinervaMetricsModule module, Logger2 config,
      MinervaMetricsWriter service) {
    // The result is returned unchanged, so this factory adds no scoping: each get yields whatever
    // the module method returns on that call.
    return module.buildCdsMetrics(config, service);
  }
}
