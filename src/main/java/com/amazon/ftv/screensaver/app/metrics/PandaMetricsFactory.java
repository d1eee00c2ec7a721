/*
 * Supplies a MinervaMetric to Dagger by calling MinervaMetricsModule.buildPandaMetrics with a
 * logger and a MinervaMetricsWriter. get() resolves both providers through provideInstance and
 * passes the values to proxyProvide. Nothing is cached, so each call builds through the module
 * again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

public final class PandaMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule module;

  private final Provider<Logger2> sourceProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public PandaMetricsFactory(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, sourceProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    // The logger provider is resolved before the writer provider, since Java evaluates arguments
    // left to right.
    return proxyProvide(module, sourceProvider.get(), stateProvider.get());
  }

  public static PandaMetricsFactory create(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    return new PandaMetricsFactory(module, sourceProvider, stateProvider);
  }

  public static MinervaMetric proxyProvide(
      MinervaMetricsModule instance, Logger2 source, MinervaMetricsWriter state) {
    // The module's result is passed back unchanged; no null check is applied at this step.
    return instance.buildPandaMetrics(source, state);
  }
}
