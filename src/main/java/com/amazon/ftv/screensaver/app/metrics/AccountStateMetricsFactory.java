/*
 * Supplies a MinervaMetric by handing a Logger2 and a MinervaMetricsWriter from its providers to
 * SaverComponent.createAccountStateMetrics. get() and the static provide() take the same path,
 * reading both providers on every call. The component's result is returned unchanged, with no null
 * check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class AccountStateMetricsFactory implements Factory<MinervaMetric> {
  /**
   * The SaverComponent that builds the metric; it serves as the module for this factory.
   */
  private final SaverComponent module;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  public AccountStateMetricsFactory(SaverComponent module, Provider<Logger2> loggerProvider,
      Provider<MinervaMetricsWriter> writerProvider) {

    this.module = module;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
  }

  @Override
	public MinervaMetric get() {
    return provideMetric(module, loggerProvider.get(), writerProvider.get());
  }

  public static AccountStateMetricsFactory create(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return new AccountStateMetricsFactory(module, loggerProvider, writerProvider);
  }

  /**
   * Static twin of get(), for callers that hold the providers but no factory instance.
   */
  public static MinervaMetric provide(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return provideMetric(module, loggerProvider.get(), writerProvider.get());
  }

  public static MinervaMetric provideMetric(SaverComponent module, Logger2 logger,
      MinervaMetricsWriter writer) {
    return module.createAccountStateMetrics(logger, writer);
  }
}
