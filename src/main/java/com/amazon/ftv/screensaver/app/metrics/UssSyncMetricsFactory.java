/*
 * Supplies the USS sync MinervaMetric by pairing the Minerva metrics module with providers for a
 * logger and a metrics writer. get() resolves both providers on every call and hands their values
 * to buildUssSyncMetrics. The static helpers run the same path from a module and its providers, or
 * from already-resolved values, without creating a factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * @see MinervaMetricsModule#buildUssSyncMetrics(Logger2, MinervaMetricsWriter)
 */
public final class UssSyncMetricsFactory implements Factory<MinervaMetric>{
  private final MinervaMetricsModule module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public UssSyncMetricsFactory(MinervaMetricsModule module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Each call builds through the module afresh, and no instance is kept in this factory.
   */
  @Override
  public MinervaMetric get() {
    return provideInstance(module, configProvider, stateProvider);
  }

  /**
   * This is equivalent to the constructor and stores the three arguments as given.
   */
  public static UssSyncMetricsFactory create(MinervaMetricsModule module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new UssSyncMetricsFactory(module, configProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(MinervaMetricsModule module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // The logger provider is resolved before the writer provider, in the builder's parameter
    // order.
    return provideProvidedSession(module, configProvider.get(), stateProvider.get());
  }

  public static MinervaMetric provideProvidedSession(MinervaMetricsModule instance, Logger2 config,
      MinervaMetricsWriter state) {
    // The builder's result is returned as is, without a null check.
    return instance.buildUssSyncMetrics(config, state);
  }
}
