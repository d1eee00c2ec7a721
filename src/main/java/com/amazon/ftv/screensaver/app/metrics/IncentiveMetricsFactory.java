/*
 * Produces a MinervaMetric by passing a resolved Logger2 and MinervaMetricsWriter to
 * SaverComponent.createIncentiveMetrics. get() sends the module and both providers to
 * provideInstance, which resolves them in order and calls provideUnkeyedSession for the single
 * module call. Each get() resolves the providers again and returns whatever the module builds,
 * with no caching.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * @see SaverComponent#createIncentiveMetrics(Logger2, MinervaMetricsWriter)
 */
public final class IncentiveMetricsFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * Supplies the Logger2 given first to createIncentiveMetrics.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the MinervaMetricsWriter given second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  public IncentiveMetricsFactory(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, configProvider, stateProvider);
  }

  public static IncentiveMetricsFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new IncentiveMetricsFactory(module, configProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // The logger is resolved before the writer. If either provider throws, the module is never
    // called.
    return provideUnkeyedSession(module, configProvider.get(), stateProvider.get());
  }

  public static MinervaMetric provideUnkeyedSession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state) {
    return instance.createIncentiveMetrics(config, state);
  }
}
