/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * SaverComponent.createOobeInitializeMetrics. get() hands its providers to provideInstance, which
 * resolves them and calls provideSimpleSession, the only method that reaches the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * @see SaverComponent#createOobeInitializeMetrics(Logger2, MinervaMetricsWriter)
 */
public final class OobeInitializeMetricsFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * Supplies the Logger2, and stateProvider supplies the writer; the two are passed in that order.
   */
  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public OobeInitializeMetricsFactory(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, configProvider, stateProvider);
  }

  public static OobeInitializeMetricsFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new OobeInitializeMetricsFactory(module, configProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // The logger is resolved before the writer. If either provider throws, no metric is created,
    // and nothing is cached for the next get().
    return provideSimpleSession(module, configProvider.get(), stateProvider.get());
  }

  public static MinervaMetric provideSimpleSession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state) {
    return instance.createOobeInitializeMetrics(config, state);
  }
}
