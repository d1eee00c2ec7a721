/*
 * Builds a MinervaMetric by handing a logger and a MinervaMetricsWriter, each resolved from its
 * provider on every call, to the module's buildAccountFeaturesMetrics. The instance get() and the
 * static provide() take the same path through provideMetric, while create() only wraps the three
 * inputs. The module's result is returned as is, without a null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Yields a MinervaMetric from MinervaMetricsModule's buildAccountFeaturesMetrics, which takes only a
 * logger and a writer.
 */
public final class AccountFeaturesMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule module;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  public AccountFeaturesMetricsFactory(MinervaMetricsModule module, Provider<Logger2> loggerProvider,
      Provider<MinervaMetricsWriter> writerProvider) {

    this.module = module;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
  }

  @Override
	public MinervaMetric get() {
    // Each call asks both providers again, so the scoping of those providers, not this factory,
    // decides whether the logger and writer are shared between metrics.
    return provideMetric(module, loggerProvider.get(), writerProvider.get());
  }

  public static AccountFeaturesMetricsFactory create(MinervaMetricsModule module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return new AccountFeaturesMetricsFactory(module, loggerProvider, writerProvider);
  }

  public static MinervaMetric provide(MinervaMetricsModule module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return provideMetric(module, loggerProvider.get(), writerProvider.get());
  }

  /**
   * Takes already-resolved arguments, so it can be called directly without wrapping a logger or
   * writer in a Provider.
   */
  public static MinervaMetric provideMetric(MinervaMetricsModule module, Logger2 logger,
      MinervaMetricsWriter writer) {
    return module.buildAccountFeaturesMetrics(logger, writer);
  }
}
